// Stand-in for the host (Minecraft 1.20.1): a mob's goal, run by its GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public boolean m_183429_() {
        return false;
    }

    public void m_8037_() {
    }

    /**
     * Ignored here, whereas the host keeps the flags so that goals sharing one do not run at once.
     */
    public void m_7021_(EnumSet<Flag> flags) {
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
