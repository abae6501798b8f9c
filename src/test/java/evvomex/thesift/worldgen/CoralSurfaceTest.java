package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class CoralSurfaceTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void theCoralForestsDecorationTurnsItsBareSiftslateToCoralGrowthOverSoil() {
        BlockPos chunk = SiftTerrain.flat(-6000, 6000, TheSiftDimension.CORAL_FOREST, ModBlocks.SIFTSLATE, 64);
        level.m_7726_().m_8481_().m_213609_(level, level.m_6325_(chunk.m_123341_() >> 4, chunk.m_123343_() >> 4), level.m_215010_());
        BlockPos growth = SiftTerrain.find(chunk, chunk.m_7918_(15, 0, 15), ModBlocks.CORAL_GROWTH);
        if (growth == null) growth = SiftTerrain.find(chunk, chunk.m_7918_(15, 0, 15), ModBlocks.BRIGHT_CORAL_GROWTH);
        assertNotNull(growth);
        assertNotNull(SiftTerrain.find(growth.m_6625_(3), growth.m_7495_(), ModBlocks.CORAL_SOIL));
        assertNull(SiftTerrain.find(chunk.m_7918_(0, -8, 0), chunk.m_7918_(15, -8, 15), ModBlocks.SIFTSLATE));
    }
}
