/*
 * Follows a ground path by advancing one node per tick when the mob is within a width-based
 * tolerance of the waypoint, or past it and aligned with the next segment, and only if the height
 * gap allows. The position read at the start goes to m_6481_ after any advance.
 */
package evvomex.thesift.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class StalkerNavigation extends GroundPathNavigation {
    public StalkerNavigation(Mob entity, Level level) {
        super(entity, level);
    }

    @Override
    protected void m_7636_() {
        Vec3 pos = this.m_7475_();
        Vec3 waypoint = this.f_26496_.m_77380_(this.f_26494_);
        // Half of m_20205_ kept within 0.3..0.55; 0.8 gives 0.4.
        this.f_26505_ = Math.max(0.3f, Math.min(0.55f, this.f_26494_.m_20205_() * 0.5f));
        double verticalOffset = this.f_26494_.m_20186_() - waypoint.f_82480_;
        boolean reachedWaypoint = Math.abs(this.f_26494_.m_20185_() - waypoint.f_82479_) <= this.f_26505_ && Math.abs(this.f_26494_.m_20189_() - waypoint.f_82481_) <= this.f_26505_;
        // Advance early once the mob is past the waypoint, close to the segment toward the next node, and has room to continue.
        boolean shortcutNext = false;
        if (this.f_26496_.m_77399_() + 1 < this.f_26496_.m_77398_()) {
            Vec3 after = this.f_26496_.m_77382_(this.f_26494_, this.f_26496_.m_77399_() + 1);
            double dx = after.f_82479_ - waypoint.f_82479_;
            double dz = after.f_82481_ - waypoint.f_82481_;
            double along = (this.f_26494_.m_20185_() - waypoint.f_82479_) * dx + (this.f_26494_.m_20189_() - waypoint.f_82481_) * dz;
            double cross = (this.f_26494_.m_20185_() - waypoint.f_82479_) * dz - (this.f_26494_.m_20189_() - waypoint.f_82481_) * dx;
            // 0.45 caps the squared sideways distance from the segment at about 0.67 blocks. The
            // waypoint must be within 2 blocks. A box moved 0.4 toward the next node and shrunk by
            // 0.01 must be free.
            shortcutNext = along > 0.0 && cross * cross < 0.45 * (dx * dx + dz * dz) && waypoint.m_82557_(this.f_26494_.m_20182_()) < 4.0 && this.f_26495_.m_45756_(this.f_26494_, this.f_26494_.m_20191_().m_82369_(new Vec3(dx, 0.0, dz).m_82541_().m_82490_(0.4)).m_82406_(0.01));
        }
        double maxUpStep = Math.max(1.75, this.f_26494_.m_274421_() + 0.25);
        // A waypoint 2 blocks below the mob holds the advance unless m_274421_ exceeds 1.75.
        if ((reachedWaypoint || shortcutNext) && verticalOffset > -0.65 && verticalOffset < maxUpStep) {
            this.f_26496_.m_77374_();
        }
        this.m_6481_(pos);
    }
}
