/*
 * Splits the chunk grid into square cells of cellChunks chunks and hashes each cell with the seed
 * and a salt into as many picks as candidates; a chunk is chosen when a pick lands on it. Two
 * picks can land on the same chunk.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;

/**
 * Picks a fixed number of chunks in each square cell of chunks, the same for every run of a seed.
 */
public final class SiftLandmarkPlacement {
    private SiftLandmarkPlacement() {
    }

    public static boolean isSelectedChunk(long seed, BlockPos chunkOrigin, int cellChunks, long salt, int candidates) {
        int chunkX = chunkOrigin.m_123341_() >> 4;
        int chunkZ = chunkOrigin.m_123343_() >> 4;
        // floorDiv puts chunk -1 in cell -1, and floorMod keeps each offset between 0 and
        // cellChunks - 1 even for negative hashes.
        int cellX = Math.floorDiv(chunkX, cellChunks);
        int cellZ = Math.floorDiv(chunkZ, cellChunks);
        long cell = SiftTerrainShapeNoise.hash(seed ^ salt ^ cellX * 0x632be59bd9b4e019L ^ cellZ * 0x8cb92ba72f3d8dd7L);
        for (int i = 0; i < candidates; i++) {
            long pick = SiftTerrainShapeNoise.hash(cell + i);
            if (cellX * cellChunks + (int) Math.floorMod(pick, (long) cellChunks) == chunkX
                    && cellZ * cellChunks + (int) Math.floorMod(pick >>> 32, (long) cellChunks) == chunkZ) return true;
        }
        return false;
    }
}
