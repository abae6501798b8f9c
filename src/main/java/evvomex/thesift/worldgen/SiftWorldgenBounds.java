/*
 * Holds an inclusive x/z rectangle built from a feature origin and answers whether a position
 * falls inside it; y is ignored.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;

/**
 * The x/z area a feature may write: the origin's chunk and one neighbour chunk on every side, as
 * the world generation region allows during decoration.
 */
public final class SiftWorldgenBounds {
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;

    private SiftWorldgenBounds(int minX, int minZ, int maxX, int maxZ) {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    public static SiftWorldgenBounds aroundWithNeighbourMargin(BlockPos origin) {
        // >> 4 << 4 rounds down to the chunk's first block, negatives included. For example, x =
        // -1 gives -16, so the bounds run from -32 to 15: 48 blocks, with the maximum inclusive.
        int chunkX = origin.m_123341_() >> 4 << 4;
        int chunkZ = origin.m_123343_() >> 4 << 4;
        return new SiftWorldgenBounds(chunkX - 16, chunkZ - 16, chunkX + 31, chunkZ + 31);
    }

    public boolean contains(BlockPos pos) {
        return contains(pos.m_123341_(), pos.m_123343_());
    }

    public boolean contains(int x, int z) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }
}
