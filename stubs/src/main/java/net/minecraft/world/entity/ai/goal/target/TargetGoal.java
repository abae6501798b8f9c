// Stand-in for the host (Minecraft 1.20.1): a goal that picks the mob's target; it holds while the target may be attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob) {
        this.f_26135_ = mob;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        // No range limit applies here, whereas the host drops a target beyond follow range.
        return target != null && target.m_6084_() && f_26135_.m_6779_(target);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
    }
}
