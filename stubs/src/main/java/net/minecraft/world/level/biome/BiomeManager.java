// Stand-in for the host (Minecraft 1.20.1): finds the biome at a block from the noise biomes on the 4-block grid.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class BiomeManager {
    private final NoiseBiomeSource noiseBiomeSource;

    public BiomeManager(NoiseBiomeSource noiseBiomeSource, long biomeZoomSeed) {
        this.noiseBiomeSource = noiseBiomeSource;
    }

    /**
     * The block position is only shifted down by two here, and the zoom seed is ignored, unlike
     * Minecraft, which blends the neighbouring cells using that seed.
     */
    public Holder<Biome> m_204214_(BlockPos pos) {
        return noiseBiomeSource.m_203495_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
    }

    public Holder<Biome> m_204210_(int x, int y, int z) {
        return noiseBiomeSource.m_203495_(x, y, z);
    }

    public interface NoiseBiomeSource {
        Holder<Biome> m_203495_(int x, int y, int z);
    }
}
