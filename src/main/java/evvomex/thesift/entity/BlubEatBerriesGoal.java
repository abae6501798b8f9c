/*
 * Runs one grazing attempt per activation. m_8036_ scans for the closest reachable ripe bush and
 * stores its position and path, m_8056_ resets the counters and starts that path, m_8037_ walks in
 * and eats, and m_8041_ clears the target and extends the cooldown. berryPos and path carry the
 * scan's result into the later calls. An attempt ends once the berries are eaten, after 240 ticks,
 * or when the bush stops being ripe or foraging is no longer allowed.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Blub's grazing: walk to the nearest ripe berry bush and eat its berries, on a long cooldown
// and only when not sitting, fighting, riding, in a fluid or burning, and mob griefing is on.
public final class BlubEatBerriesGoal extends Goal {
	private final BlubEntity blub;
	/**
	 * Level m_46467_ value before which no scan runs.
	 */
	private long nextSearchTick;
	private BlockPos berryPos;
	private Path path;
	private int eatingTicks;
	private int elapsedTicks;
	private boolean ate;

	public BlubEatBerriesGoal(BlubEntity blub) {
		this.blub = blub;
		// The first scan waits 200 ticks plus m_188503_(401) past construction, which spreads
		// first scans out between Blubs.
		this.nextSearchTick = blub.m_9236_().m_46467_() + 200 + blub.m_217043_().m_188503_(401);
		// Claiming MOVE, LOOK and JUMP keeps other goals that use those flags from running at the
		// same time.
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
	}

	private boolean mayForage() {
		return this.blub.m_6084_() && !this.blub.m_21827_() && !this.blub.isBlubSitting() && this.blub.m_5448_() == null && !this.blub.m_5912_() && !this.blub.m_20159_() && !this.blub.isInBlubTower() && !this.blub.m_20069_() && !this.blub.m_20077_() && !this.blub.m_6060_() && this.blub.m_9236_() instanceof ServerLevel level && level.m_46469_().m_46207_(GameRules.f_46132_);
	}

	private boolean isRipe(BlockPos pos) {
		BlockState state = this.blub.m_9236_().m_8055_(pos);
		return state.m_60713_(ModBlocks.BLUBBY_BERRIES_BUSH) && state.m_61143_(BlubbyBerriesBushBlock.GROWN);
	}

	/**
	 * Reads the double-plant half, so it must only be called on a bush position; callers check
	 * isRipe first. An UPPER half maps to pos.m_7495_(), so paths and moves target the stem.
	 */
	private BlockPos stemBase(BlockPos pos) {
		return this.blub.m_9236_().m_8055_(pos).m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
	}

	@Override
	public boolean m_8036_() {
		if (!this.mayForage() || !this.blub.m_20096_() || this.blub.m_9236_().m_46467_() < this.nextSearchTick) {
			return false;
		}
		// The cooldown is pushed 400 plus m_188503_(801) ticks ahead before scanning, so a scan
		// that finds nothing also waits.
		this.nextSearchTick = this.blub.m_9236_().m_46467_() + 400 + this.blub.m_217043_().m_188503_(801);
		this.berryPos = null;
		this.path = null;
		double best = Double.MAX_VALUE;
		BlockPos origin = this.blub.m_20183_();
		// The box is 17 by 5 by 17 blocks, 1445 positions around the Blub.
		for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-8, -2, -8), origin.m_7918_(8, 2, 8))) {
			if (!this.blub.m_9236_().m_46805_(pos) || !this.isRipe(pos)) {
				continue;
			}
			double distance = this.blub.m_20238_(Vec3.m_82512_(pos));
			// Paths are only computed for bushes closer than the best so far, which keeps
			// pathfinding off farther candidates.
			if (distance >= best) {
				continue;
			}
			Path candidate = this.blub.m_21573_().m_7864_(this.stemBase(pos), 1);
			// A bush is kept only if a path exists and m_77403_ accepts it; otherwise a farther
			// bush can still win.
			if (candidate != null && candidate.m_77403_()) {
				best = distance;
				this.berryPos = pos.m_7949_();
				this.path = candidate;
			}
		}
		return this.berryPos != null;
	}

	@Override
	public boolean m_8045_() {
		// The 240-tick cap counts from m_8056_ and keeps advancing while the bush is out of reach.
		return !this.ate && this.elapsedTicks < 240 && this.berryPos != null && this.mayForage() && this.isRipe(this.berryPos);
	}

	@Override
	public void m_8056_() {
		this.eatingTicks = 0;
		this.elapsedTicks = 0;
		this.ate = false;
		this.blub.m_21573_().m_26536_(this.path, 1.0);
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	private boolean canReachFruit() {
		Vec3 fruit = Vec3.m_82512_(this.berryPos);
		double dx = fruit.f_82479_ - this.blub.m_20185_();
		double dz = fruit.f_82481_ - this.blub.m_20189_();
		// The fruit must lie within 1.5 blocks horizontally (2.25 squared) and within 1.75
		// vertically of m_20188_. For example, dx 1.2 and dz 0.9 give exactly 2.25 and still pass.
		if (dx * dx + dz * dz > 2.25 || Math.abs(fruit.f_82480_ - this.blub.m_20188_()) > 1.75) {
			return false;
		}
		// A collider-only ray from m_146892_ to the fruit centre, ignoring fluids, must hit
		// nothing.
		HitResult hit = this.blub.m_9236_().m_45547_(new ClipContext(this.blub.m_146892_(), fruit, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.blub));
		return hit.m_6662_() == HitResult.Type.MISS;
	}

	@Override
	public void m_8037_() {
		// Counted before the early returns, so the 240 cap in m_8045_ still applies on ticks that
		// do nothing else.
		this.elapsedTicks++;
		if (this.berryPos == null || !this.mayForage() || !this.isRipe(this.berryPos)) {
			return;
		}
		Vec3 fruit = Vec3.m_82512_(this.berryPos);
		this.blub.m_21563_().m_24950_(fruit.f_82479_, fruit.f_82480_, fruit.f_82481_, 30.0F, 30.0F);
		if (!this.canReachFruit()) {
			// Eating needs 40 consecutive in-reach ticks, and losing reach restarts the count.
			this.eatingTicks = 0;
			// Movement is re-issued only every 20 ticks, to the centre of the stem block.
			if (this.elapsedTicks % 20 == 0) {
				BlockPos stem = this.stemBase(this.berryPos);
				this.blub.m_21573_().m_26519_(stem.m_123341_() + 0.5, stem.m_123342_(), stem.m_123343_() + 0.5, 1.0);
			}
			return;
		}
		this.blub.m_21573_().m_26573_();
		if (++this.eatingTicks < 40) {
			return;
		}
		// On the 40th in-reach tick the bush is set to GROWN false with flag 2, and ate then ends
		// the goal at the next m_8045_ check.
		BlockState harvested = this.blub.m_9236_().m_8055_(this.berryPos).m_61124_(BlubbyBerriesBushBlock.GROWN, false);
		this.blub.m_9236_().m_7731_(this.berryPos, harvested, 2);
		this.blub.m_5634_(4.0F);
		this.blub.m_5496_(SoundEvents.f_11912_, 0.8F, 0.9F + this.blub.m_217043_().m_188501_() * 0.2F);
		this.blub.m_9236_().m_220407_(GameEvent.f_157806_, this.berryPos, GameEvent.Context.m_223719_(this.blub, harvested));
		this.blub.triggerAnim("body", "happy");
		this.blub.triggerAnim("ears", "happy");
		this.ate = true;
	}

	@Override
	public void m_8041_() {
		this.blub.m_21573_().m_26573_();
		// Keeps whichever cooldown is later, so stopping right after a scan cannot shorten the
		// wait that scan set.
		this.nextSearchTick = Math.max(this.nextSearchTick, this.blub.m_9236_().m_46467_() + 400 + this.blub.m_217043_().m_188503_(801));
		this.berryPos = null;
		this.path = null;
		this.eatingTicks = 0;
	}
}
