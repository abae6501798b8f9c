// Stand-in for the host (Minecraft 1.20.1): a server level's chunks, generator and noise state; nothing generates, the biome source answers the level's biome.
package net.minecraft.server.level;

import net.minecraft.world.level.NaturalSpawner;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator;
    private final RandomState randomState;

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.randomState = new RandomState(level.m_7328_());
        this.generator = new NoiseBasedChunkGenerator(new BiomeSource() {
            @Override
            public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
                return level.m_203495_(x, y, z);
            }
        });
    }

    /** No natural spawning runs, so there is no last spawn state. */
    public NaturalSpawner.SpawnState m_8485_() {
        return null;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }

    public RandomState m_214994_() {
        return randomState;
    }
}
