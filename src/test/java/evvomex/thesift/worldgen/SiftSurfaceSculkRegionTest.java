/*
 * Tries up to eight cells, 64 blocks apart along x from -18048, placing the surface sculk region
 * feature with seed 1 on flat Sift Wastes at each cell's resident centre. It stops at the first
 * successful placement. That centre must be sculk and must be recorded as waiting for its
 * residents, the state SiftSculkBlobResidentsTest starts from.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SiftSurfaceSculkRegionTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void aCellsSculkBlobIsLaidOnTheWastesAndAwaitsItsResidents() {
        BlockPos center = null;
        // The loop ends after 8 cells or at the first placement the feature reports as done. A run
        // where no cell succeeds leaves center null and fails the assertion below.
        for (int cell = 0; cell < 8 && center == null; cell++) {
            BlockPos column = SiftSurfaceSculkRegionFeature.residentCenter(level.m_7328_(), new BlockPos(-18048 + cell * 64, 64, 18048));
            SiftTerrain.flat(column.m_123341_(), column.m_123343_(), TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 64);
            // The feature is placed at the centre column, not at the chunk corner that flat
            // returns, so the blob forms where residents are expected.
            if (SiftTerrain.place(ModWorldgen.SURFACE_SCULK_REGION, column, 1L)) center = column;
        }
        // The null check comes first so that a run with no success fails the assertion instead of
        // throwing.
        assertTrue(center != null && level.m_8055_(center).m_60713_(Blocks.f_220855_));
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center));
    }
}
