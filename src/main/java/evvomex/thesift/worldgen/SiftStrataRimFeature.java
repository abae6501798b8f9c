/*
 * Grows short horizontal rock ribs out of exposed ledges in one chunk. A first pass scans every
 * column from the generation surface (at most y 220) down to 40. Where ground with clear space
 * above sits on more ground whose side faces open air, it records a Rib with a material matched to
 * that ground, a random open direction, a length and a branch side. A second pass extends each rib
 * through placeAttached, which refuses spots out of bounds, on snowy peak surfaces, in canyon
 * walls or not empty. Returns true if any block was placed.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SiftStrataRimFeature extends Feature<NoneFeatureConfiguration> {
	public SiftStrataRimFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		var bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
		int minX = origin.m_123341_() & ~15;
		int minZ = origin.m_123343_() & ~15;
		// The whole chunk is skipped when a camp lies within 16 blocks of its centre.
		if (SiftCampProtection.near(level, minX + 8, minZ + 8, 16)) return false;
		List<Rib> ribs = new ArrayList<>();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int x = minX; x < minX + 16; x++) for (int z = minZ; z < minZ + 16; z++) {
			if (SiftFeaturePlacementGuard.intersectsPortal(new BlockPos(x, 0, z), 8)) continue;
			// Starts one below the heightmap value; a height of 70 starts the scan at 69.
			int top = Math.min(220, level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1);
			for (int y = top; y >= 40; y--) {
				cursor.m_122178_(x, y, z);
				if (mountainSurface(level, cursor)) continue;
				if (!SiftLandmarkTerrain.isGround(level.m_8055_(cursor)) || !clearAbove(level.m_8055_(cursor.m_7494_()))) continue;
				BlockPos edge = cursor.m_7949_().m_7495_();
				BlockState source = level.m_8055_(edge);
				// Edge is the block under the surface ground; remembered canyon walls are never
				// used as a rib source.
				if (!SiftLandmarkTerrain.isGround(source) || SiftTerrainFeatureMemory.isCanyonWall(x, edge.m_123342_(), z)) continue;
				BlockState rock = ribMaterial(source);
				// Overrides run in order: dry sculk in OVERGROWN_CAVES gives siftslate, then a
				// Blocks.f_220855_ surface over siftslate or Blocks.f_220855_ gives
				// Blocks.f_220855_. Otherwise, in overgrown biomes outside the caves, a third of
				// siftslate sources under siftslate growth copy that growth.
				if (level.m_204166_(edge).m_203565_(TheSiftDimension.OVERGROWN_CAVES)
					&& (source.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
					|| source.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))) rock = ModBlocks.SIFTSLATE.m_49966_();
				BlockState surface = level.m_8055_(cursor);
				if (surface.m_60713_(Blocks.f_220855_) && (source.m_60713_(ModBlocks.SIFTSLATE)
					|| source.m_60713_(Blocks.f_220855_))) rock = Blocks.f_220855_.m_49966_();
				else if (source.m_60713_(ModBlocks.SIFTSLATE)
					&& surface.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
					&& TheSiftDimension.isOvergrownBiome(level.m_204166_(cursor))
					&& !level.m_204166_(cursor).m_203565_(TheSiftDimension.OVERGROWN_CAVES)
					&& random.m_188503_(3) == 0)
					rock = surface;
				List<Direction> directions = new ArrayList<>();
				for (Direction direction : Direction.Plane.HORIZONTAL) {
					BlockPos outside = edge.m_121945_(direction);
					// A direction counts only if the neighbour and the block two below it are
					// empty and inside the bounds, so the rib juts over open space.
					if (bounds.contains(outside) && level.m_46859_(outside) && level.m_46859_(outside.m_6625_(2)))
						directions.add(direction);
				}
				// About two in three candidates become ribs, each 3 to 6 blocks long.
				if (!directions.isEmpty() && random.m_188503_(3) != 0)
					ribs.add(new Rib(edge, rock, directions.get(random.m_188503_(directions.size())),
						3 + random.m_188503_(4), random.m_188499_()));
				// Together with the loop's decrement, the next candidate in this column is at
				// least 6 lower; a hit at 80 next checks 74.
				y -= 5;
			}
		}

		boolean changed = false;
		for (Rib rib : ribs) {
			BlockPos previous = rib.base();
			// The branch appears at step 2 or 3, turning clockwise from the rib's direction, or
			// counter-clockwise when left is set.
			int branchAt = 2 + random.m_188503_(2);
			Direction sideways = rib.direction().m_122427_();
			if (rib.left()) sideways = sideways.m_122424_();
			for (int step = 1; step <= rib.length(); step++) {
				BlockPos next = previous.m_121945_(rib.direction());
				// A rib stops at its first refused block, so it never bridges gaps or passes
				// through terrain.
				if (!placeAttached(level, bounds, next, rib.rock())) break;
				changed = true;
				// The first block gets one more beneath it to thicken the rib's root.
				if (step == 1) placeAttached(level, bounds, next.m_7495_(), rib.rock());
				if (step == branchAt) {
					BlockPos branch = next.m_121945_(sideways);
					if (placeAttached(level, bounds, branch, rib.rock()) && random.m_188499_())
						placeAttached(level, bounds, branch.m_121945_(sideways), rib.rock());
				}
				previous = next;
				// At step 3, one time in three, the rib drops a block, and later steps continue
				// from the lower block.
				if (step == 3 && random.m_188503_(3) == 0) {
					BlockPos lower = previous.m_7495_();
					if (placeAttached(level, bounds, lower, rib.rock())) previous = lower;
				}
			}
		}
		return changed;
	}

	private static boolean placeAttached(WorldGenLevel level, SiftWorldgenBounds bounds, BlockPos pos, BlockState rock) {
		if (!bounds.contains(pos) || !level.m_180807_(pos) || mountainSurface(level, pos) || !level.m_46859_(pos)
			|| SiftTerrainFeatureMemory.isCanyonWall(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) {
			return false;
		}
		// Flag 2 sets the block without neighbour updates; growthSurface picks the final state
		// from the rib material.
		level.m_7731_(pos, SiftLandmarkTerrain.growthSurface(level, pos, rock), 2);
		return true;
	}

	/**
	 * True in an ICHOR_SNOWY_PEAKS biome at pos, or where the column's surface biome is
	 * ICHOR_SNOWY_PEAKS and pos is not underground.
	 */
	private static boolean mountainSurface(WorldGenLevel level, BlockPos pos) {
		return SiftCaveHabitat.biome(level, pos).m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS)
			|| SiftCaveHabitat.surfaceBiome(level, pos.m_123341_(), pos.m_123343_())
			.m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS) && !SiftCaveHabitat.underground(level, pos);
	}

	/**
	 * Space above counts as clear only if it holds no fluid, is not ground and is replaceable.
	 */
	private static boolean clearAbove(BlockState state) {
		return state.m_60819_().m_76178_() && !SiftLandmarkTerrain.isGround(state)
			&& SiftLandmarkTerrain.canReplace(state);
	}

	/**
	 * Soulshale growth and ores become plain soulshale, the listed native blocks keep their own
	 * state, and anything else becomes siftslate.
	 */
	private static BlockState ribMaterial(BlockState source) {
		if (source.m_60713_(ModBlocks.SOULSHALE_GROWTH) || source.m_60713_(ModBlocks.SOULSHALE_COAL_ORE)
			|| source.m_60713_(ModBlocks.SOULSHALE_DIAMOND_ORE)
			|| source.m_60713_(ModBlocks.SOULSHALE_EMERALD_ORE)
			|| source.m_60713_(ModBlocks.SOULSHALE_CHAROITE_ORE)
			|| source.m_60713_(ModBlocks.SOULSHALE_SIFTITE_ORE))
			return ModBlocks.SOULSHALE.m_49966_();
		if (source.m_60713_(ModBlocks.CORAL_GROWTH) || source.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
			|| source.m_60713_(ModBlocks.CORAL_SOIL) || source.m_60713_(ModBlocks.SOULSHALE)
			|| source.m_60713_(ModBlocks.SIFTSLATE) || source.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
			|| source.m_60713_(ModBlocks.COBBLED_SIFTSLATE) || source.m_60713_(ModBlocks.HEALTHY_SCULK)
			|| source.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || source.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
			|| source.m_60713_(Blocks.f_220855_) || source.m_60713_(Blocks.f_50453_)) return source;
		return ModBlocks.SIFTSLATE.m_49966_();
	}

	private record Rib(BlockPos base, BlockState rock, Direction direction, int length, boolean left) {
	}
}
