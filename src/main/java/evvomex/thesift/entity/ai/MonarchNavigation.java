/*
 * Path following for MonarchEntity mobs that, before the usual one-node advance, jumps to the
 * farthest of the next few nodes the entity says it can walk to directly. The skip runs first, so
 * the tolerance and shortcut tests use the new waypoint. The cast requires the mob to be a
 * MonarchEntity. While IchorRegeneration.isTouching holds, m_183345_ returns the given y unchanged
 * instead of the base result.
 */
package evvomex.thesift.entity.ai;

import evvomex.thesift.entity.MonarchEntity;
import evvomex.thesift.fluid.IchorRegeneration;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MonarchNavigation extends GroundPathNavigation {
    public MonarchNavigation(Mob entity, Level level) {
        super(entity, level);
    }

    @Override
    protected double m_183345_(Vec3 pos) {
        return IchorRegeneration.isTouching(this.f_26494_) ? pos.f_82480_ : super.m_183345_(pos);
    }

    @Override
    protected void m_7636_() {
        // With no path or a finished one, the tick does no skipping, advancing or m_6481_ call.
        if (this.f_26496_ == null || this.f_26496_.m_77392_()) {
            return;
        }
        // Skip ahead to the farthest nearby node that can be walked to in a straight line.
        int max = Math.min(this.f_26496_.m_77398_() - 1, this.f_26496_.m_77399_() + 8);
        // Checks from max down to next index + 2, so the first pass is the farthest node and the
        // very next node is never a target. With next index 3 of 20 nodes, indices 11 down to 5
        // are tried.
        for (int i = max; i > this.f_26496_.m_77399_() + 1; --i) {
            Vec3 candidate = this.f_26496_.m_77382_(this.f_26494_, i);
            // 64.0 is a squared distance, so only nodes closer than 8 blocks qualify.
            if (candidate.m_82557_(this.f_26494_.m_20182_()) >= 64.0 || !((MonarchEntity) this.f_26494_).canWalkDirectly(this.f_26494_.m_20182_(), candidate)) continue;
            this.f_26496_.m_77393_(i);
            break;
        }
        Vec3 pos = this.m_7475_();
        Vec3 waypoint = this.f_26496_.m_77380_(this.f_26494_);
        // Half of m_20205_, kept within 0.3..0.55, e.g. 1.4 gives 0.55 and 0.4 gives 0.3.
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
            shortcutNext = along > 0.0 && cross * cross < 0.45 * (dx * dx + dz * dz) && waypoint.m_82557_(this.f_26494_.m_20182_()) < 4.0 && this.f_26495_.m_45756_(this.f_26494_, this.f_26494_.m_20191_().m_82369_(new Vec3(dx, 0.0, dz).m_82541_().m_82490_(0.4)).m_82406_(0.01));
        }
        // The limit on how far the waypoint may lie below the mob is at least 1.75, on ground or
        // not.
        double maxUpStep = Math.max(1.75, this.f_26494_.m_274421_() + 0.25);
        if ((reachedWaypoint || shortcutNext) && verticalOffset > -0.65 && verticalOffset < maxUpStep) {
            this.f_26496_.m_77374_();
        }
        this.m_6481_(pos);
    }
}
