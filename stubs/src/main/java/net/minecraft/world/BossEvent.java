// Stand-in for the host (Minecraft 1.20.1): a boss bar, its name, colour and progress.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID f_18847_ = UUID.randomUUID();
    protected Component f_18840_;
    protected float f_146638_ = 1.0F;

    public BossEvent(Component name) {
        this.f_18840_ = name;
    }

    public Component m_18861_() {
        return f_18840_;
    }

    public void m_6456_(Component name) {
        f_18840_ = name;
    }

    public UUID m_18860_() {
        return f_18847_;
    }

    public float m_142717_() {
        return f_146638_;
    }

    public void m_142711_(float progress) {
        f_146638_ = progress;
    }

    /**
     * Drops the colour; the host's boss bar stores it.
     */
    public void m_6451_(BossBarColor color) {
    }

    public enum BossBarColor {
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
