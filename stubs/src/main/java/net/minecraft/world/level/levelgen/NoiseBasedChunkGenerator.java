// Stand-in for the host (Minecraft 1.20.1): the noise generator a dimension names; its noise is not rebuilt.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings = Holder.m_205709_(new NoiseGeneratorSettings(Blocks.f_50069_.m_49966_()));

    public NoiseBasedChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    public Holder<NoiseGeneratorSettings> m_224341_() {
        return settings;
    }
}
