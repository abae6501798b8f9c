// Stand-in for the host (Minecraft 1.20.1): turns a mob's body after its head, unless it carries a mob.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
    private final Mob f_24875_;

    public BodyRotationControl(Mob mob) {
        this.f_24875_ = mob;
    }

    public void m_8121_() {
        // Snaps at once here, whereas the host turns the body gradually.
        if (m_24883_()) f_24875_.f_20883_ = f_24875_.f_20885_;
    }

    private boolean m_24883_() {
        return !(f_24875_.m_146895_() instanceof Mob);
    }
}
