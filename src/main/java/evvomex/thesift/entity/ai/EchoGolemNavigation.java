/*
 * Moves a mob along a ground path with its own rule for advancing between waypoints. Each m_7636_
 * call first recomputes the horizontal tolerance f_26505_ from m_20205_. It then advances one node
 * when the mob is within that tolerance of the waypoint or passes the early-shortcut test,
 * provided the height gap allows it. The position read at the start goes to m_6481_ last. The
 * m_7864_ overload builds its path from a one-element target set.
 */
package evvomex.thesift.entity.ai;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public final class EchoGolemNavigation extends GroundPathNavigation {
    public EchoGolemNavigation(Mob entity, Level level) {
        super(entity, level);
    }

    @Override
    public Path m_7864_(BlockPos target, int reachDist) {
        // Set.of rejects a null element, so a null target throws here; 8 and false are the same
        // for every target.
        return super.m_26551_(Set.of(target), 8, false, reachDist);
    }

    @Override
    protected void m_7636_() {
        Vec3 pos = this.m_7475_();
        Vec3 waypoint = this.f_26496_.m_77380_(this.f_26494_);
        int width = (int) (this.f_26494_.m_20205_() + 1.0f);
        float standardRadius = width - this.f_26494_.m_20205_();
        float nodeRadius = standardRadius * 0.5f;
        // Kept within 0.1..0.3. With m_20205_ at 1.4: width 2, standardRadius 0.6, nodeRadius 0.3,
        // result 0.25. With 0.6: width 1, 0.4, 0.2, result 0.15.
        this.f_26505_ = Math.max(0.1f, Math.min(0.3f, nodeRadius - 0.05f));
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
            // along > 0 puts the mob beyond the waypoint in the segment's direction. cross squared
            // over the segment's squared length is the squared sideways distance, so the mob must
            // be within about 0.67 blocks of the line and within 2 blocks of the waypoint.
            shortcutNext = along > 0.0 && cross * cross < 0.45 * (dx * dx + dz * dz) && waypoint.m_82557_(this.f_26494_.m_20182_()) < 4.0 && this.f_26495_.m_45756_(this.f_26494_, this.f_26494_.m_20191_().m_82369_(new Vec3(dx, 0.0, dz).m_82541_().m_82490_(0.4)).m_82406_(0.01));
        }
        // Only while m_20096_ is true can m_274421_ raise the limit, e.g. 1.0 gives 1.05, while
        // 0.6 still gives 0.65.
        double maxUpStep = this.f_26494_.m_20096_() ? Math.max(0.65, this.f_26494_.m_274421_() + 0.05) : 0.65;
        // The waypoint must be less than 0.65 above the mob and less than maxUpStep below it.
        if ((reachedWaypoint || shortcutNext) && verticalOffset > -0.65 && verticalOffset < maxUpStep) {
            this.f_26496_.m_77374_();
        }
        // pos was read before any advance, so m_6481_ sees the start-of-tick position.
        this.m_6481_(pos);
    }
}
