/*
 * Grants the the_sift make_it_for_bedrock advancement to players in TheSiftDimension who look at a
 * natural floor bedrock block, and tracks which floor positions were made bedrock by placement.
 * Each tick call skips cheap cases first (no players, too high, already done), then ray-casts and
 * checks for entities in the way. blockChanged writes placed-bedrock positions into per-chunk
 * storage, and isNaturalFloor reads the same storage so that placed bedrock never counts.
 */
package evvomex.thesift.advancement;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class BedrockAdvancement {
	private static final ResourceLocation ADVANCEMENT = new ResourceLocation("the_sift",
			"the_sift/make_it_for_bedrock");
	private static final ResourceLocation FLOOR_RANDOM = new ResourceLocation("the_sift", "bedrock_floor");
	private static final int FLOOR_DEPTH = 5;

	private BedrockAdvancement() {
	}

	public static void tick(MinecraftServer server) {
		var level = server.m_129880_(TheSiftDimension.LEVEL_KEY);
		if (level == null || level.m_6907_().isEmpty())
			return;

		var advancement = server.m_129889_().m_136041_(ADVANCEMENT);
		if (advancement == null)
			return;
		for (var player : level.m_6907_()) {
			if (player.m_5833_() || !player.m_6084_())
				continue;
			var reach = player.getBlockReach();

			var eye = player.m_146892_();
			// Cheap filter before ray-casting: with the bottom at -64 and reach 4.5, an eye above
			// -54.5 cannot reach any floor layer.
			if (eye.f_82480_ > level.m_141937_() + FLOOR_DEPTH + reach
					|| player.m_8960_().m_135996_(advancement).m_8193_())
				continue;

			// The final false keeps fluids from stopping the ray.
			var hit = player.m_19907_(reach, 1f, false);
			if (!(hit instanceof BlockHitResult result) || result.m_6662_() != HitResult.Type.BLOCK
					|| !isNaturalFloor(level, result.m_82425_()))
				continue;

			// The looked-at floor block must not be hidden behind an entity
			var end = result.m_82450_();
			// Searches the segment from the eye to the hit point within the player's box stretched
			// along it and grown by 1, limited to the squared hit distance; any match means an
			// entity blocks the view.
			var collision = ProjectileUtil.m_37287_(player, eye, end,
					player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0), candidate ->
							!candidate.m_5833_() && candidate.m_6087_(), eye.m_82557_(end));
			if (collision != null)
				continue;
			// Awards the criterion named "event".
			player.m_8960_().m_135988_(advancement, "event");
		}
	}

	private static boolean isNaturalFloor(ServerLevel level, BlockPos pos) {
		return level.m_8055_(pos).m_60713_(Blocks.f_50752_) && matchesFloorRule(level, pos)
				&& !level.m_7654_().m_129897_().m_78044_(changedFloorKey(pos)).m_128441_(key(pos));
	}

	// The bottom layer is always bedrock; higher layers thin out with a per-position random chance
	private static boolean matchesFloorRule(ServerLevel level, BlockPos pos) {
		// Worked chances: depth 0 always matches; depth 2 needs a roll below 0.6; depth 4 needs
		// below 0.2; depth 5 and above never match.
		var depth = pos.m_123342_() - level.m_141937_();
		return depth >= 0 && depth < FLOOR_DEPTH
				&& (depth == 0 || level.m_7726_().m_214994_().m_224565_(FLOOR_RANDOM)
				.m_224542_(pos).m_188501_() < 1 - (double) depth / FLOOR_DEPTH);
	}

	public static void blockChanged(ServerLevel level, BlockPos pos, BlockState state) {
		// Positions outside the floor rule fail isNaturalFloor anyway, so they need no record.
		if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY) || !matchesFloorRule(level, pos))
			return;

		var storage = level.m_7654_().m_129897_();
		var chunkKey = changedFloorKey(pos);
		var changed = storage.m_78044_(chunkKey);
		var posKey = key(pos);
		// Bedrock is marked as placed; a recorded position that loses its bedrock is forgotten;
		// anything else changes nothing and skips the write.
		if (state.m_60713_(Blocks.f_50752_))
			changed.m_128379_(posKey, true);
		else if (changed.m_128441_(posKey))
			changed.m_128473_(posKey);
		else
			return;
		storage.m_78046_(chunkKey, changed);
	}

	// Placed bedrock positions are stored per chunk in command storage
	private static ResourceLocation changedFloorKey(BlockPos pos) {
		// Arithmetic shift gives chunk coordinates, so x = -17 maps to chunk -2.
		return new ResourceLocation("the_sift", "placed_bedrock/" + (pos.m_123341_() >> 4) + "/" + (pos.m_123343_() >> 4));
	}

	private static String key(BlockPos pos) {
		return Long.toString(pos.m_121878_());
	}
}
