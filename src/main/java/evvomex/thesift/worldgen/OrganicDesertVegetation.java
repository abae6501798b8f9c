/*
 * Plants the organic-desert vegetation for one chunk from the floor positions that pass 2 of
 * OrganicDesertFeature collects. Floors are sorted by block and by pore-edge noise, and a random
 * number of patches per group is handed to SiftPlantPatches. Each placed patch is then swept, so
 * plants standing on protected terrain are removed and the rest are recorded as organic plants.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class OrganicDesertVegetation {
	private OrganicDesertVegetation() {
	}

	public static boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, List<BlockPos> candidates) {
		var cartilage = new ArrayList<BlockPos>();
		var dry = new ArrayList<BlockPos>();
		var edge = new ArrayList<BlockPos>();
		var open = new ArrayList<BlockPos>();
		// A floor can land in cartilage or dry and, independently, in exactly one of edge or open.
		for (var floor : candidates) {
			var state = level.m_8055_(floor);
			if (state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)) cartilage.add(floor);
			if (state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)) dry.add(floor);
			if (OrganicDesertShape.poreEdge(level.m_7328_(), floor.m_123341_(), floor.m_123343_())) edge.add(floor);
			else open.add(floor);
		}

		boolean changed = false;
		// m_188503_(3) yields 0 to 2, so 5 to 7 cartilage sprout patches are tried, and the same
		// floor can be picked more than once.
		int texture = 5 + random.m_188503_(3);
		for (int tries = 0; tries < texture && !cartilage.isEmpty(); tries++)
			changed |= patch(level, generator, random, choose(cartilage, random), ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, 64, 5, ModBlocks.HEALTHY_SCULK_CARTILAGE);

		int dryTexture = 1 + random.m_188503_(2);
		for (int tries = 0; tries < dryTexture && !dry.isEmpty(); tries++)
			changed |= patch(level, generator, random, choose(dry, random), ModBlocks.DRY_HEALTHY_SCULK_SPROUTS, 48, 4, ModBlocks.DRY_HEALTHY_SCULK);

		// Pore edges get 1 to 3 patches, each choosing sprouts or grim bush by a coin flip.
		int poreLife = 1 + random.m_188503_(3);
		for (int tries = 0; tries < poreLife && !edge.isEmpty(); tries++) {
			var plant = random.m_188499_() ? ModBlocks.HEALTHY_SCULK_SPROUTS : ModBlocks.GRIM_BUSH;
			changed |= patch(level, generator, random, choose(edge, random), plant, 36, 5,
					ModBlocks.HEALTHY_SCULK_CARTILAGE, ModBlocks.HEALTHY_SCULK_PORES, ModBlocks.DRY_HEALTHY_SCULK);
		}
		// Open ground gets a single grim bush patch one time in four.
		if (!open.isEmpty() && random.m_188503_(4) == 0)
			changed |= patch(level, generator, random, choose(open, random), ModBlocks.GRIM_BUSH, 28, 5,
					ModBlocks.HEALTHY_SCULK_CARTILAGE, ModBlocks.DRY_HEALTHY_SCULK);
		return changed;
	}

	/**
	 * Uniform pick; every caller checks first that the list is not empty.
	 */
	private static BlockPos choose(List<BlockPos> source, RandomSource random) {
		return source.get(random.m_188503_(source.size()));
	}

	private static boolean patch(
			WorldGenLevel level,
			ChunkGenerator generator,
			RandomSource random,
			BlockPos floor,
			Block vegetation,
			int attempts,
			int spread,
			Block... soils
	) {
		// Plants go around the block above the floor. The sweep covers the spread square and two
		// blocks up and down, 11 by 11 by 5 positions for spread 5, and it also catches matching
		// plants that were there before this patch.
		var center = floor.m_7494_();
		boolean planted = SiftPlantPatches.place(level, generator, random, center, vegetation, attempts, spread, soils);
		if (!planted) return false;
		// Remove plants that ended up on protected terrain, remember the rest as organic.
		for (int x = -spread; x <= spread; x++)
			for (int z = -spread; z <= spread; z++)
				for (int y = -2; y <= 2; y++) {
					var pos = center.m_7918_(x, y, z);
					if (level.m_8055_(pos).m_60713_(vegetation)) {
						if (SiftTerrainFeatureMemory.isProtectedTerrain(pos.m_123341_(), pos.m_123342_() - 1, pos.m_123343_()))
							level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
						else SiftTerrainFeatureMemory.organicPlant(pos);
					}
				}
		return true;
	}
}
