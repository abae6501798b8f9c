// Stand-in for the host (Minecraft 1.20.1): a boss bar, its name, colour and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component f_18840_;
    protected float f_146638_ = 1.0F;
    protected BossBarColor f_18842_ = BossBarColor.WHITE;

    public BossEvent(Component name) {
        this.f_18840_ = name;
    }

    public Component m_18861_() {
        return f_18840_;
    }

    public void m_6456_(Component name) {
        f_18840_ = name;
    }

    public void m_142711_(float progress) {
        f_146638_ = progress;
    }

    public void m_6451_(BossBarColor color) {
        f_18842_ = color;
    }

    public enum BossBarColor {
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
