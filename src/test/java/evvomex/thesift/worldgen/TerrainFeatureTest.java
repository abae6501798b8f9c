package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TerrainFeatureTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void soulshaleCavesTurnTheirBuriedSiftslateToSoulshale() {
        BlockPos chunk = SiftTerrain.flat(-8000, 8000, TheSiftDimension.SOULSHALE_CAVES, ModBlocks.SIFTSLATE, 64);
        assertTrue(SiftTerrain.place(ModWorldgen.CAVE_GEOLOGY, chunk, 1L));
        assertTrue(level.m_8055_(chunk.m_7918_(7, -44, 7)).m_60713_(ModBlocks.SOULSHALE));
    }

    @Test
    void aLooseFragmentOfRockFloatingOverTheGroundIsCleared() {
        BlockPos chunk = SiftTerrain.flat(-9000, 9000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 20);
        BlockPos fragment = chunk.m_7918_(5, 20, 5);
        level.m_7731_(fragment, ModBlocks.SIFTSLATE.m_49966_(), 2);
        SiftTerrain.place(ModWorldgen.STRATA_SUPPORT, chunk, 1L);
        assertTrue(level.m_8055_(fragment).m_60795_());
    }

    @Test
    void theOrganicDesertRaisesABoneRibCageOverItsGround() {
        BlockPos chunk = SiftTerrain.flat(-10000, 10000, TheSiftDimension.ORGANIC_DESERT, ModBlocks.SOULSHALE, 64);
        assertTrue(SiftTerrain.place(ModWorldgen.ORGANIC_RIB_FOSSIL, chunk.m_7918_(8, 0, 8), 1L));
        assertNotNull(SiftTerrain.find(chunk.m_7918_(-8, 1, -8), chunk.m_7918_(23, 12, 23), Blocks.f_50453_));
    }
}
