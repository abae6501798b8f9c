// Stand-in for the host (Minecraft 1.20.1): a marker on a map.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public enum Type {
        MANSION
    }
}
