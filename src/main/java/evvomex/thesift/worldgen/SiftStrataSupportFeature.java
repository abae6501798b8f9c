/*
 * Clears loose rock fragments and builds rock support columns for the 16×16 chunk that contains
 * the origin. Fragments come from SiftStrataSupportShape scanning a terrain view, and each one
 * that can be written and is not within 2 blocks of a portal is set to air. Then every 24-block
 * cell near the chunk yields a salted anchor, and only the chunk holding that anchor builds its
 * support. Each built support is recorded in SiftTerrainFeatureMemory, which the terrain view
 * reads back as protected rock. The method reports whether any block changed.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Clears floating rock fragments and fills rock supports around anchors picked per 24-block cell. */
public final class SiftStrataSupportFeature extends Feature<NoneFeatureConfiguration> {
	public SiftStrataSupportFeature() { super(NoneFeatureConfiguration.f_67815_); }

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		BlockPos origin = context.m_159777_();
		SiftWorldgenBounds footprint = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
		SiftStrataSupportShape.Terrain terrain = terrainView(level, footprint);
		// Masking with ~15 rounds down to the chunk's first block, so x=37 gives 32 and x=-5 gives
		// -16.
		int minX = origin.m_123341_() & ~15;
		int minZ = origin.m_123343_() & ~15;
		boolean changed = false;
		for (var loose : SiftStrataSupportShape.floatingFragments(terrain, minX, minZ)) {
			BlockPos fragment = new BlockPos(loose.x(), loose.y(), loose.z());
			if (level.m_180807_(fragment) && !SiftFeaturePlacementGuard.intersectsPortal(fragment, 2)) {
				level.m_7731_(fragment, Blocks.f_50016_.m_49966_(), 2);
				changed = true;
			}
		}
		// With minX=32, floorDiv(32,24)=1 and floorDiv(47,24)=1, so cells 0 to 2 are scanned. The
		// one-cell margin on each side covers any cell whose anchor could fall inside this chunk.
		for (int cellX = Math.floorDiv(minX, 24) - 1; cellX <= Math.floorDiv(minX + 15, 24) + 1; cellX++)
			for (int cellZ = Math.floorDiv(minZ, 24) - 1; cellZ <= Math.floorDiv(minZ + 15, 24) + 1; cellZ++) {
				// The salt depends only on the level value and the cell, and it feeds the anchor,
				// shape, memory and material, so every chunk that scans a cell computes the same
				// anchor.
				long salt = SiftStrataSupportShape.salt(level.m_7328_(), cellX, cellZ);
				int x = SiftStrataSupportShape.anchorX(salt, cellX);
				int z = SiftStrataSupportShape.anchorZ(salt, cellZ);
				// Each anchor is built only by the chunk whose 16×16 area contains it, and not
				// within radius 16 of a portal.
				if (x < minX || x > minX + 15 || z < minZ || z > minZ + 15
						|| SiftFeaturePlacementGuard.intersectsPortal(new BlockPos(x, 0, z), 16)) continue;
				SiftStrataSupportShape.Support support = SiftStrataSupportShape.findSupport(terrain, x, z);
				if (support == null || SiftCampProtection.near(level, support.x(), support.z(), 8)) continue;
				// The support is recorded before filling, so later terrain views treat its rock as
				// protected.
				SiftTerrainFeatureMemory.support(salt, support);
				BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
				int radius = 8;
				boolean grimSurface = TheSiftDimension.isGrimSurfaceBiome(SiftCaveHabitat.surfaceBiome(level, x, z));
				for (int px = support.x() - radius; px <= support.x() + radius; px++)
					for (int pz = support.z() - radius; pz <= support.z() + radius; pz++) {
						// Columns outside the footprint are skipped even though the radius-8
						// square around a support can reach past it.
						if (!footprint.contains(px, pz)) continue;
						int cap = SiftStrataSupportShape.capTop(terrain, support, px, pz);
						// The fill starts 4 below the support floor but never below y=12, and
						// stops at the per-column cap.
						for (int y = Math.max(12, support.floor() - 4); y <= cap; y++) {
							if (!SiftStrataSupportShape.contains(salt, support.x(), support.z(), support.floor(),
									support.ceiling(), px, y, pz)) continue;
							cursor.m_122178_(px, y, pz);
							// Positions that fail either level check keep their existing block, so
							// the support only fills space that passes both checks.
							if (!level.m_180807_(cursor) || !level.m_46859_(cursor)) continue;
							level.m_7731_(cursor, material(salt, support, px, y, pz, grimSurface), 2);
							changed = true;
						}
					}
			}
		return changed;
	}

	/**
	 * On a grim surface biome every block is soulshale. Otherwise two noise terms, weighted 0.55
	 * and 0.45, form a pocket value. For example, pocket 0.5 at floor+2 and distance 3 gives
	 * rubble, while the same value at floor+10 gives plain siftslate.
	 */
	private static BlockState material(long salt, SiftStrataSupportShape.Support support, int x, int y, int z, boolean grimSurface) {
		if (grimSurface) return ModBlocks.SOULSHALE.m_49966_();
		double pocket = 0.55 * SiftTerrainShapeNoise.noise(salt, x + z * 0.31, 7)
				+ 0.45 * SiftTerrainShapeNoise.noise(salt ^ 0x38bad1L, y + x * 0.23, 6);
		double distance = Math.hypot(x - support.x(), z - support.z());
		if (y <= support.floor() + 4 && distance > 2.5 && pocket > 0.48) return ModBlocks.SIFT_RUBBLE.m_49966_();
		if (pocket > 0.57) return ModBlocks.COBBLED_SIFTSLATE.m_49966_();
		if (pocket < -0.68) return ModBlocks.COBBLED_SIFTSLATE.m_49966_();
		return ModBlocks.SIFTSLATE.m_49966_();
	}

	/**
	 * Inside allowedWrites, when the level is a WorldGenRegion, reads go through one cached chunk
	 * that is refetched only when x>>4 or z>>4 changes. Every other read goes to the level
	 * directly.
	 */
	static SiftStrataSupportShape.Terrain terrainView(WorldGenLevel level, SiftWorldgenBounds allowedWrites) {
		return new SiftStrataSupportShape.Terrain() {
			private final WorldGenRegion region = level instanceof WorldGenRegion worldgen ? worldgen : null;
			private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
			private ChunkAccess lastChunk;
			private int lastChunkX, lastChunkZ;
			private BlockState block(int x, int y, int z) {
				if (region == null || !allowedWrites.contains(x, z)) return level.m_8055_(new BlockPos(x, y, z));
				int chunkX = x >> 4, chunkZ = z >> 4;
				if (lastChunk == null || lastChunkX != chunkX || lastChunkZ != chunkZ) {
					lastChunk = region.m_6325_(chunkX, chunkZ);
					lastChunkX = chunkX;
					lastChunkZ = chunkZ;
				}
				return lastChunk.m_8055_(cursor.m_122178_(x, y, z));
			}
			public boolean ground(int x, int y, int z) { return SiftLandmarkTerrain.isGround(block(x, y, z)); }
			public boolean air(int x, int y, int z) {
				BlockState state = block(x, y, z);
				return state.m_60819_().m_76178_() && !SiftLandmarkTerrain.isGround(state)
						&& SiftLandmarkTerrain.canReplace(state);
			}
			// One below the heightmap value, so the result is the topmost surface block rather
			// than the air above it.
			public int surfaceY(int x, int z) { return level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1; }
			public boolean canSample(int x, int z) { return allowedWrites.contains(x, z); }
			public boolean protectedRock(int x, int y, int z) { return SiftTerrainFeatureMemory.isSupport(x, y, z); }
		};
	}
}
