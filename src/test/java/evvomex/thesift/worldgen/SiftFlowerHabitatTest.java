/*
 * Loads the Sift chunk at (-190, 250) and checks that loading alone records it as surveyed for
 * flowers. -190 * 16 = -3040 and 250 * 16 = 4000, so the tracker is asked about that chunk's
 * corner block.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SiftFlowerHabitatTest {
    @Test
    void aChunkLoadingInTheSiftIsSurveyedForItsFlowers() {
        // Only the load is needed. The survey is expected to run when the chunk loads, with no
        // ticks in between.
        SiftTerrain.LEVEL.m_6325_(-190, 250);
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.FLOWER_SURVEYED_CHUNK, new BlockPos(-3040, 0, 4000)));
    }
}
