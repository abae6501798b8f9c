// Stand-in for the host (Minecraft 1.20.1): a boss bar.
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
}
