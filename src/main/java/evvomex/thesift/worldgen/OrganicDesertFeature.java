/*
 * Reshapes the organic-desert parts of one 16x16 chunk column in a pass chosen by phase. Pass 0
 * swaps in host rock, lays the surface ground mix and backs it with soulshale. Pass 1 carves ichor
 * pools into exposed soil. Pass 2 repeats the ground work, clears blocks above the floor and hands
 * the collected floors to OrganicDesertVegetation. Each pass scans every column top down and
 * touches only blocks that are organic by column or by biome, pass the level's m_180807_ check,
 * keep clear of portals and are not protected terrain.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class OrganicDesertFeature extends Feature<NoneFeatureConfiguration> {
	// Generation pass: 0 converts host rock, 1 carves ichor pools, 2 collects floors for vegetation.
	private final int phase;

	public OrganicDesertFeature(int phase) {
		super(NoneFeatureConfiguration.f_67815_);
		this.phase = phase;
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		var level = context.m_159774_();
		var random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		// Clearing the low four bits snaps the origin to its chunk corner, so x=37 gives 32 and
		// x=-5 gives -16; the loops then cover exactly that chunk.
		int minX = origin.m_123341_() & ~15;
		int minZ = origin.m_123343_() & ~15;
		// The scan runs from at most y=240 down to at least y=5, narrowed to the level's build
		// height.
		int minY = Math.max(5, level.m_141937_());
		int maxY = Math.min(240, level.m_151558_() - 1);
		boolean changed = false;
		List<BlockPos> floors = new ArrayList<>();
		var cursor = new BlockPos.MutableBlockPos();
		for (int x = minX; x < minX + 16; x++)
			for (int z = minZ; z < minZ + 16; z++) {
				// Column biome and roof height are read once per column; below the roof a block is
				// left alone unless its own biome is organic.
				boolean organic = TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, x, z));
				int roof = SiftCaveHabitat.surfaceRockBottom(level, x, z);
				for (int y = maxY; y >= minY; y--) {
					cursor.m_122178_(x, y, z);
					BlockState state = level.m_8055_(cursor);
					// Phases 1 and 2 only look at soil. A block counts when its column is organic
					// and it is at or above the roof value, or when its own biome is organic.
					if (state.m_60795_()
							|| phase != 0 && !soilOrSoulshale(state)
							|| !(organic && y >= roof || TheSiftDimension.isOrganicDesert(level.m_204166_(cursor)))
							|| !level.m_180807_(cursor)
							|| SiftFeaturePlacementGuard.intersectsPortal(cursor, 2)
							|| SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z)) continue;
					if (phase == 0) {
						// Pass 0 replaces the block with its host rock when CoralSurfaceFeature
						// maps it to a different block, and state is updated so the soil checks
						// below see the new block.
						var rock = CoralSurfaceFeature.hostRock(state);
						if (rock != null && !state.m_60713_(rock)) {
							level.m_7731_(cursor, rock.m_49966_(), 2);
							state = rock.m_49966_();
							changed = true;
						}
					}
					if (!soilOrSoulshale(state)) continue;
					var above = cursor.m_7949_().m_7494_();
					var aboveState = level.m_8055_(above);
					// Cartilage or pores with soil directly above count as buried and become
					// soulshale; in pass 1 such blocks fall to the next test, which fails because
					// soil is not plant space.
					if (phase != 1 && (state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE) || state.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)) && soilOrSoulshale(aboveState)) {
						level.m_7731_(cursor, ModBlocks.SOULSHALE.m_49966_(), 2);
						changed = true;
					} else if (aboveState.m_60819_().m_76178_() && plantSpace(aboveState))
						if (phase == 1) {
							// A depth of zero means no pool in this column. A cell is carved only
							// when its bank holds and a horizontal neighbour is already ichor or
							// can be carved too, so a lone cell never becomes a pool.
							int depth = OrganicDesertShape.waterDepth(level.m_7328_(), x, z);
							if (depth != 0 && containedBank(level, cursor, depth) && connectedWaterCandidate(level, cursor)) {
								carveWater(level, cursor, depth);
								changed = true;
							}
						} else {
							// The exposed block takes the seed-driven ground mix, then up to five
							// blocks beneath it become soulshale, stopping at the first that is
							// not soil, is protected or fails the m_180807_ check.
							var target = ground(level.m_7328_(), x, z);
							if (!state.equals(target)) {
								level.m_7731_(cursor, target, 2);
								changed = true;
							}
							for (int depth = 1; depth <= 5; depth++) {
								var floor = cursor.m_6625_(depth).m_7949_();
								var floorState = level.m_8055_(floor);
								if (!level.m_180807_(floor) || !soilOrSoulshale(floorState) || SiftTerrainFeatureMemory.isProtectedTerrain(x, floor.m_123342_(), z)) break;
								if (!floorState.m_60713_(ModBlocks.SOULSHALE)) level.m_7731_(floor, ModBlocks.SOULSHALE.m_49966_(), 2);
							}
							if (phase == 2 && level.m_180807_(above)) {
								// A block above the floor is cleared when it is not remembered as
								// an organic plant or fails its m_60710_ check there.
								if (!aboveState.m_60795_() && (!SiftTerrainFeatureMemory.isOrganicPlant(above) || !aboveState.m_60710_(level, above))) {
									level.m_7731_(above, Blocks.f_50016_.m_49966_(), 2);
									changed = true;
								}
								floors.add(cursor.m_7949_());
							}
						}
				}
			}
		// Vegetation runs once, after the whole chunk is scanned, so it sees every floor collected
		// in pass 2.
		if (phase == 2) changed |= OrganicDesertVegetation.place(level, context.m_159775_(), random, floors);
		return changed;
	}

	/**
	 * Accepts a pool only if the depth+1 blocks beneath its top are writable soil and all four
	 * horizontal neighbours are soil or ichor; for depth 2 at y=64 it checks y=63, 62 and 61.
	 */
	private static boolean containedBank(WorldGenLevel level, BlockPos pool, int depth) {
		for (int below = 1; below <= depth + 1; below++)
			if (!level.m_180807_(pool.m_6625_(below)) || !soilOrSoulshale(level.m_8055_(pool.m_6625_(below))))
				return false;
		for (var side : Direction.Plane.HORIZONTAL) {
			var state = level.m_8055_(pool.m_121945_(side));
			if (!soilOrSoulshale(state) && !(state.m_60819_().m_76152_() instanceof IchorFluid)) return false;
		}
		return true;
	}

	/**
	 * Maps the shape code to a ground block: 1 gives pores, 2 dry sculk, any other value
	 * cartilage.
	 */
	public static BlockState ground(long seed, int x, int z) {
		return switch (OrganicDesertShape.ground(seed, x, z)) {
			case 1 -> ModBlocks.HEALTHY_SCULK_PORES.m_49966_();
			case 2 -> ModBlocks.DRY_HEALTHY_SCULK.m_49966_();
			default -> ModBlocks.HEALTHY_SCULK_CARTILAGE.m_49966_();
		};
	}

	/**
	 * Checks the four horizontal neighbours in order and stops at the first one that is already
	 * ichor or is a valid candidate; a candidate neighbour is carved here, before the caller
	 * carves its own cell.
	 */
	private static boolean connectedWaterCandidate(WorldGenLevel level, BlockPos pool) {
		for (var side : Direction.Plane.HORIZONTAL) {
			var next = pool.m_121945_(side);
			if (level.m_8055_(next).m_60819_().m_76152_() instanceof IchorFluid) return true;
			if (waterCandidate(level, next)) {
				carveWater(level, next, OrganicDesertShape.waterDepth(level.m_7328_(), next.m_123341_(), next.m_123343_()));
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills depth cells from the pool block downward with ichor over a soulshale floor and clears
	 * the block above; for depth 2 at y=64, y=64 and 63 get ichor and y=62 soulshale.
	 */
	private static void carveWater(WorldGenLevel level, BlockPos pool, int depth) {
		level.m_7731_(pool.m_6625_(depth), ModBlocks.SOULSHALE.m_49966_(), 2);
		if (!level.m_8055_(pool.m_7494_()).m_60795_())
			level.m_7731_(pool.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
		for (int cell = 0; cell < depth; cell++)
			level.m_7731_(pool.m_6625_(cell), ModFluids.ICHOR_BLOCK.get().m_49966_(), 2);
	}

	/**
	 * Applies the main scan's filters to a neighbour cell, including the organic test by own biome
	 * or by column at or above the roof, then requires a contained bank.
	 */
	private static boolean waterCandidate(WorldGenLevel level, BlockPos pool) {
		int depth = OrganicDesertShape.waterDepth(level.m_7328_(), pool.m_123341_(), pool.m_123343_());
		if (
				depth == 0
						|| !soilOrSoulshale(level.m_8055_(pool))
						|| !plantSpace(level.m_8055_(pool.m_7494_()))
						|| !level.m_180807_(pool)
						|| SiftFeaturePlacementGuard.intersectsPortal(pool, 2)
						|| SiftTerrainFeatureMemory.isProtectedTerrain(pool.m_123341_(), pool.m_123342_(), pool.m_123343_())
		) return false;
		if (TheSiftDimension.isOrganicDesert(level.m_204166_(pool))) return containedBank(level, pool, depth);
		if (
				TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, pool.m_123341_(), pool.m_123343_()))
						&& pool.m_123342_() >= SiftCaveHabitat.surfaceRockBottom(level, pool.m_123341_(), pool.m_123343_())
		) return containedBank(level, pool, depth);
		return false;
	}

	/**
	 * Air or one of the four desert plants counts as room above a floor; anything else stops pool
	 * carving and ground work.
	 */
	private static boolean plantSpace(BlockState state) {
		return state.m_60795_()
				|| state.m_60713_(ModBlocks.GRIM_BUSH)
				|| state.m_60713_(ModBlocks.HEALTHY_SCULK_SPROUTS)
				|| state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS)
				|| state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT);
	}

	/**
	 * The seven soil blocks that the organic desert reshapes.
	 */
	private static boolean soilOrSoulshale(BlockState state) {
		return state.m_60713_(ModBlocks.SOULSHALE)
				|| state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
				|| state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
				|| state.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
				|| state.m_60713_(ModBlocks.HEALTHY_SCULK)
				|| state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
				|| state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
	}
}
