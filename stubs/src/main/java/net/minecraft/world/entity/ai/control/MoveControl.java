// Stand-in for the host (Minecraft 1.20.1): where a mob wants to walk; the stand-in's host moves no mob, so it is not ticked.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
    }

    public boolean m_24995_() {
        return f_24981_ == Operation.MOVE_TO;
    }

    public double m_25001_() {
        return f_24976_;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        if (f_24981_ != Operation.JUMPING) f_24981_ = Operation.MOVE_TO;
    }

    /**
     * Empty here, whereas the host's tick turns the mob and sets its speed toward the wanted spot.
     */
    public void m_8126_() {
    }

    /** Turns from one angle towards another by at most the given step, within 0 to 360. */
    protected float m_24991_(float from, float to, float maxStep) {
        float angle = from + Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
        return angle < 0.0F ? angle + 360.0F : angle > 360.0F ? angle - 360.0F : angle;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
