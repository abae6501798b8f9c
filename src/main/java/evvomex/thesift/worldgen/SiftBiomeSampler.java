/*
 * Caches biomes on a grid of 4-block cells, shifted down by 2 blocks, covering one 16-block-wide
 * column region. For each cell a query touches, the eight grid-corner biomes around it are fetched
 * once from the level and compared. If all eight match, that biome is returned for every position
 * in the cell; otherwise get, like any query outside the grid, falls back to the level's
 * per-position lookup.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;

final class SiftBiomeSampler {
    private final WorldGenLevel level;
    private final int minX, minY, minZ;
    private final int sizeX, sizeY, sizeZ;
    private final Holder<Biome>[] corners;
    private final Holder<Biome>[] uniform;
    private final byte[] kind;

    SiftBiomeSampler(WorldGenLevel level, int minBlockX, int minBlockZ, int minBlockY, int maxBlockY) {
        this.level = level;
        this.minX = minBlockX - 2 >> 2;
        this.minZ = minBlockZ - 2 >> 2;
        this.minY = minBlockY - 2 >> 2;
        // One extra entry per axis keeps the +1 corner of an upper-edge cell inside the arrays:
        // with minBlockX 0, minX is -1, sizeX is 6, and block 15 maps to cell 4.
        this.sizeX = (minBlockX + 15 - 2 >> 2) - this.minX + 2;
        this.sizeZ = (minBlockZ + 15 - 2 >> 2) - this.minZ + 2;
        this.sizeY = (maxBlockY - 2 >> 2) - this.minY + 2;
        int count = this.sizeX * this.sizeY * this.sizeZ;
        this.corners = new Holder[count];
        this.uniform = new Holder[count];
        this.kind = new byte[count];
    }

    Holder<Biome> get(BlockPos pos) {
        int x = (pos.m_123341_() - 2 >> 2) - this.minX;
        int y = (pos.m_123342_() - 2 >> 2) - this.minY;
        int z = (pos.m_123343_() - 2 >> 2) - this.minZ;
        // Requiring the cell to be below size - 1 is what lets corner(x + 1, y + 1, z + 1) stay in
        // range.
        if (x < 0 || y < 0 || z < 0 || x >= this.sizeX - 1 || y >= this.sizeY - 1 || z >= this.sizeZ - 1) {
            return this.level.m_204166_(pos);
        }

        int index = (x * this.sizeZ + z) * this.sizeY + y;
        // kind is 0 for a cell not yet checked, 1 when all eight corners match and 2 when they
        // differ.
        if (this.kind[index] == 0) {
            Holder<Biome> first = this.corner(x, y, z);
            boolean same = true;
            search:
            for (int dx = 0; dx <= 1; dx++) {
                for (int dz = 0; dz <= 1; dz++) {
                    for (int dy = 0; dy <= 1; dy++) {
                        if (this.corner(x + dx, y + dy, z + dz) != first) {
                            same = false;
                            break search;
                        }
                    }
                }
            }
            this.kind[index] = (byte) (same ? 1 : 2);
            this.uniform[index] = first;
        }

        return this.kind[index] == 1 ? this.uniform[index] : this.level.m_204166_(pos);
    }

    /**
     * Corners are fetched at grid coordinates (cell index plus the minimum) and memoized, since
     * neighbouring cells share them.
     */
    private Holder<Biome> corner(int x, int y, int z) {
        int index = (x * this.sizeZ + z) * this.sizeY + y;
        Holder<Biome> holder = this.corners[index];
        if (holder == null) {
            this.corners[index] = holder = this.level.m_203495_(x + this.minX, y + this.minY, z + this.minZ);
        }
        return holder;
    }
}
