// Stand-in for the host (Minecraft 1.20.1): a server level's chunks and its generator.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator = new NoiseBasedChunkGenerator();
    private final RandomState randomState = new RandomState();

    public ServerChunkCache(Level level) {
        super(level);
    }

    public RandomState m_214994_() {
        return randomState;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }
}
