// Stand-in for the host (Minecraft 1.20.1): a boss bar, its name, colour and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component f_18840_;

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
    }

    public void m_6451_(BossBarColor color) {
    }

    public enum BossBarColor {
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
