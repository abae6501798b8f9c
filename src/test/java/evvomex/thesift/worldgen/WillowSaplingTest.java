/*
 * Lays two groups of willow saplings on siftslate growth in the Coral Forest: a 3 by 3 of ash
 * willow and a 2 by 2 of overgrown willow. Each group gets bone meal through the block's own
 * bonemealable calls, as a player's would. Since no tree template is found, every sapling must
 * stay. A lone sapling must not count as a group for OvergrownWillowTreeFeature.hasSaplingGroup.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;

import org.junit.jupiter.api.Test;

class WillowSaplingTest {
    /** Bone meal on a sapling of the group, as a player's bone meal does. */
    private static void bonemeal(BlockPos pos) {
        // The block at pos must be bonemealable, or the cast throws.
        BonemealableBlock sapling = (BonemealableBlock) SiftTerrain.LEVEL.m_8055_(pos).m_60734_();
        // Fails unless the block accepts bone meal at this position.
        assertTrue(sapling.m_7370_(SiftTerrain.LEVEL, pos, SiftTerrain.LEVEL.m_8055_(pos), false));
        // A fixed random with seed 1 keeps the outcome the same on every run.
        sapling.m_214148_(SiftTerrain.LEVEL, RandomSource.m_216335_(1L), pos, SiftTerrain.LEVEL.m_8055_(pos));
    }

    private static boolean allSaplings(BlockPos corner, int size, Block sapling) {
        for (BlockPos pos : BlockPos.m_121940_(corner, corner.m_7918_(size - 1, 0, size - 1)))
            if (!SiftTerrain.LEVEL.m_8055_(pos).m_60713_(sapling)) return false;
        return true;
    }

    @Test
    void saplingGroupsAskForTheirTreeTemplateAndStayWhenThereIsNone() {
        BlockPos ground = SiftTerrain.flat(7000, 7000, TheSiftDimension.CORAL_FOREST, ModBlocks.SIFTSLATE_GROWTH, 64);
        // The groups sit one above the ground, at offsets 3,3 and 10,10, far enough apart not to
        // touch.
        BlockPos ash = ground.m_7918_(3, 1, 3), overgrown = ground.m_7918_(10, 1, 10);
        SiftTerrain.fill(ash, ash.m_7918_(2, 0, 2), ModBlocks.ASH_WILLOW_SAPLING);
        SiftTerrain.fill(overgrown, overgrown.m_7918_(1, 0, 1), ModBlocks.OVERGROWN_WILLOW_SAPLING);
        // Bone meal goes on the middle of the ash group and on a corner of the overgrown one.
        bonemeal(ash.m_7918_(1, 0, 1));
        bonemeal(overgrown);
        assertTrue(allSaplings(ash, 3, ModBlocks.ASH_WILLOW_SAPLING));
        assertTrue(allSaplings(overgrown, 2, ModBlocks.OVERGROWN_WILLOW_SAPLING));
        // A lone sapling has no group to grow from.
        SiftTerrain.LEVEL.m_7731_(ground.m_7918_(14, 1, 3), ModBlocks.OVERGROWN_WILLOW_SAPLING.m_49966_(), 2);
        // At x 14, z 3, away from both groups.
        assertFalse(OvergrownWillowTreeFeature.hasSaplingGroup(SiftTerrain.LEVEL, ground.m_7918_(14, 1, 3)));
    }
}
