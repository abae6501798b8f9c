/*
 * Uses bone meal on coral growth in a flat Coral Meadow and checks where coral bushes appear. The
 * soil stays coral growth near the target, while a stone strip inside the spread's reach must take
 * no bushes.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BonemealableBlock;

import org.junit.jupiter.api.Test;

class SiftBonemealTest {
    @Test
    void boneMealOnCoralGrowthSpreadsCoralBushesOverTheSameSoil() {
        BlockPos ground = SiftTerrain.flat(8000, 8000, TheSiftDimension.CORAL_MEADOW, ModBlocks.CORAL_GROWTH, 64);
        // 8000 / 16 = 500 exactly, so the ground corner is (8000, 64, 8000) and the bone-mealed
        // soil is (8008, 64, 8008).
        BlockPos soil = ground.m_7918_(8, 0, 8);
        // A strip of stone within reach takes no plants.
        SiftTerrain.fill(ground.m_7918_(10, 0, 0), ground.m_7918_(15, 0, 15), ModBlocks.SIFTSLATE);
        BonemealableBlock growth = (BonemealableBlock) ModBlocks.CORAL_GROWTH;
        // The random is seeded with 4, so the spread is the same on every run.
        growth.m_214148_(SiftTerrain.LEVEL, RandomSource.m_216335_(4L), soil, SiftTerrain.LEVEL.m_8055_(soil));
        assertNotNull(SiftTerrain.find(soil.m_7918_(-5, 1, -5), soil.m_7918_(5, 1, 5), ModBlocks.CORAL_BUSH));
        // The strip starts at x 8010, two blocks from the soil. Bushes are looked for at y 65, and
        // none may stand on the siftslate.
        assertNull(SiftTerrain.find(ground.m_7918_(10, 1, 0), ground.m_7918_(15, 1, 15), ModBlocks.CORAL_BUSH));
    }
}
