/*
 * Reads block states near one position. A query in the same 16-block chunk column goes straight to
 * that chunk, which is fetched once in the constructor; any other query goes to the level.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

final class SiftBlockSampler {
    private final WorldGenLevel level;
    private final ChunkAccess chunk;
    private final int chunkX;
    private final int chunkZ;
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

    SiftBlockSampler(WorldGenLevel level, int x, int z) {
        this.level = level;
        this.chunkX = x >> 4;
        this.chunkZ = z >> 4;
        this.chunk = level.m_6325_(this.chunkX, this.chunkZ);
    }

    ChunkAccess chunk() {
        return this.chunk;
    }

    BlockState get(int x, int y, int z) {
        // Every call overwrites the same cursor, so the position it passes on is valid only until
        // the next call.
        return this.get(this.cursor.m_122178_(x, y, z));
    }

    BlockState get(BlockPos pos) {
        return pos.m_123341_() >> 4 == this.chunkX && pos.m_123343_() >> 4 == this.chunkZ
                ? this.chunk.m_8055_(pos)
                : this.level.m_8055_(pos);
    }
}
