// Stand-in for the host (Minecraft 1.20.1): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
    }

    @Override
    public boolean m_8036_() {
        // The host reacts only to a new hurt and skips attackers of the ignored types.
        f_26137_ = f_26135_.m_21188_();
        return f_26137_ != null && f_26137_.m_6084_() && f_26137_ != f_26135_.m_5448_() && f_26135_.m_6779_(f_26137_);
    }
}
