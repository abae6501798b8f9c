// Stand-in for the host (Minecraft 1.20.1): a marker on a map, at half-pixel steps from the centre, turned in sixteenths.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.network.chat.Component;

public class MapDecoration {
    private final byte x;
    private final byte y;
    private final byte rot;
    private final Component name;

    public MapDecoration(Type type, byte x, byte y, byte rot, Component name) {
        this.x = x;
        this.y = y;
        this.rot = rot;
        this.name = name;
    }

    public byte m_77804_() {
        return x;
    }

    public byte m_77805_() {
        return y;
    }

    public byte m_77806_() {
        return rot;
    }

    public Component m_77810_() {
        return name;
    }

    public boolean m_77809_() {
        return true;
    }

    /** Forge's hook: true when the decoration drew itself; the vanilla icon is drawn otherwise. */
    public boolean render(int index) {
        return false;
    }

    /**
     * Only one type exists here, so MANSION's ordinal, which is written into map tags, is 0 rather
     * than the game's.
     */
    public enum Type {
        MANSION
    }
}
