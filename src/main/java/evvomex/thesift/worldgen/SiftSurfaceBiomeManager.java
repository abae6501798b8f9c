/*
 * Wraps another BiomeManager and answers lookups less than 8 blocks below the chunk's surface from
 * a horizontally shifted position. Deeper lookups go straight through. Offsets are cached for the
 * last x,z, so repeated lookups in one column compute the noise once.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/** Jitters biome lookups near the surface so biome borders look irregular. */
public final class SiftSurfaceBiomeManager extends BiomeManager {
	private final BiomeManager original;
	private final ChunkAccess chunk;
	private final long seed;
	private int lastX = Integer.MIN_VALUE, lastZ = Integer.MIN_VALUE;
	private double offsetX, offsetZ;

	public SiftSurfaceBiomeManager(BiomeManager original, ChunkAccess chunk, long seed) {
		super(original::m_204210_, 0L);
		this.original = original;
		this.chunk = chunk;
		this.seed = seed;
	}

	@Override
	public Holder<Biome> m_204214_(BlockPos pos) {
		int x = pos.m_123341_(), z = pos.m_123343_();
		// The chunk-local index x & 15 assumes the position lies in this chunk. A negative depth
		// means the position is above the surface.
		int depth = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x & 15, z & 15) - pos.m_123342_();
		if (depth >= 8) return original.m_204214_(pos);
		if (x != lastX || z != lastZ) {
			lastX = x;
			lastZ = z;
			offsetX = offset(x, z, seed);
			offsetZ = offset(x, z, seed ^ 0x5be0cd19137e2179L);
		}
		// Depth 6 gives strength 0.5, while depth 4 or less (including above the surface) gives
		// the full offset.
		double strength = Math.min(1.0, (8 - depth) / 4.0);
		return original.m_204214_(pos.m_7918_((int) Math.round(offsetX * strength), 0, (int) Math.round(offsetZ * strength)));
	}

	/**
	 * Sums a broad noise term (scale 18, weight 5) and a fine one (scale 4.5, weight 2). The fine
	 * term samples a shifted plane so it differs from the broad one.
	 */
	private static double offset(int x, int z, long seed) {
		return 5.0 * SiftOrganicNoise.sample(seed, x / 18.0, 0.0, z / 18.0)
				+ 2.0 * SiftOrganicNoise.sample(seed, x / 4.5, 13.0, z / 4.5);
	}
}
