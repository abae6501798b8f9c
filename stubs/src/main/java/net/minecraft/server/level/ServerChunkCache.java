// Stand-in for the host (Minecraft 1.20.1): a server level's chunks, with the level's generation randoms.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache extends ChunkSource {
    private final RandomState randomState;

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.randomState = new RandomState(level.m_7328_());
    }

    public RandomState m_214994_() {
        return randomState;
    }
}
