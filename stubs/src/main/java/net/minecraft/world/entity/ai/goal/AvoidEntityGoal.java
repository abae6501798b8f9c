// Stand-in for the host (Minecraft 1.20.1): a mob keeps away from the nearest entity it fears; it finds that entity, but
// no flee path is made here.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    protected T f_25016_;
    protected final PathNavigation f_25019_;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final Predicate<LivingEntity> avoidPredicate;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> avoidPredicate) {
        this.f_25015_ = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.avoidPredicate = avoidPredicate;
        this.f_25019_ = mob.m_21573_();
    }

    @Override
    public boolean m_8036_() {
        // The host also needs a flee spot farther from the feared entity and makes a path there;
        // none is made here, so m_8045_ ends the goal unless a path is already set.
        f_25016_ = f_25015_.m_9236_().m_6443_(avoidClass, f_25015_.m_20191_().m_82377_(maxDist, 3.0D, maxDist),
                entity -> entity != f_25015_ && avoidPredicate.test(entity)).stream().min(Comparator.comparingDouble(f_25015_::m_20280_)).orElse(null);
        return f_25016_ != null;
    }

    @Override
    public boolean m_8045_() {
        return !f_25019_.m_26571_();
    }

    @Override
    public void m_8041_() {
        f_25016_ = null;
    }
}
