/*
 * Builds flat siftslate to y 64 in a chosen biome, runs the chunk generator's decoration step on
 * that chunk and checks the result. The Coral Forest's top must turn to coral growth over coral
 * soil, with no siftslate left eight blocks down. In the Organic Desert, every top block that is
 * not ichor must match OrganicDesertFeature.ground for its column. An ore placed under a Coral
 * Forest top must stay an ore, though of soulshale.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class SurfaceFeatureTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    /** Bare siftslate up to y 64 in the biome, through the decoration step; the chunk's corner at the top. */
    private BlockPos decorated(int x, int z, ResourceKey<Biome> biome) {
        BlockPos chunk = SiftTerrain.flat(x, z, biome, ModBlocks.SIFTSLATE, 64);
        // Shifting by 4 turns the corner's block x and z into chunk coordinates (a corner x of
        // -6000 gives -375), so only the chunk holding the corner is decorated.
        level.m_7726_().m_8481_().m_213609_(level, level.m_6325_(chunk.m_123341_() >> 4, chunk.m_123343_() >> 4), level.m_215010_());
        return chunk;
    }

    @Test
    void theCoralForestsDecorationTurnsItsBareSiftslateToCoralGrowthOverSoil() {
        BlockPos chunk = decorated(-6000, 6000, TheSiftDimension.CORAL_FOREST);
        BlockPos growth = SiftTerrain.find(chunk, chunk.m_7918_(15, 0, 15), ModBlocks.CORAL_GROWTH);
        // Either kind of coral growth counts.
        if (growth == null) growth = SiftTerrain.find(chunk, chunk.m_7918_(15, 0, 15), ModBlocks.BRIGHT_CORAL_GROWTH);
        assertNotNull(growth);
        // Soil must lie within three blocks under the growth.
        assertNotNull(SiftTerrain.find(growth.m_6625_(3), growth.m_7495_(), ModBlocks.CORAL_SOIL));
        // The whole layer eight below the top must be free of siftslate, so the change reaches
        // down that far.
        assertNull(SiftTerrain.find(chunk.m_7918_(0, -8, 0), chunk.m_7918_(15, -8, 15), ModBlocks.SIFTSLATE));
    }

    @Test
    void theOrganicDesertsGroundFollowsItsPatternAroundItsIchorPools() {
        BlockPos chunk = decorated(-7000, 7000, TheSiftDimension.ORGANIC_DESERT);
        int ground = 0;
        for (BlockPos top : BlockPos.m_121940_(chunk, chunk.m_7918_(15, 0, 15))) {
            // Pool blocks are skipped; every other top block must equal what
            // OrganicDesertFeature.ground gives for its x and z.
            if (level.m_8055_(top).m_60713_(ModFluids.ICHOR_BLOCK.get())) continue;
            assertEquals(OrganicDesertFeature.ground(level.m_7328_(), top.m_123341_(), top.m_123343_()), level.m_8055_(top));
            ground++;
        }
        // Guards against a chunk that is all pool, where the loop would compare nothing.
        assertTrue(ground > 0);
    }

    @Test
    void aSiftslateOreUnderANewCoralTopIsKeptAsOre() {
        BlockPos chunk = SiftTerrain.flat(-6200, 6200, TheSiftDimension.CORAL_FOREST, ModBlocks.SIFTSLATE, 64);
        // An ore two blocks under the top, set before decoration runs.
        level.m_7731_(chunk.m_7918_(5, -2, 5), ModBlocks.SIFTSLATE_COAL_ORE.m_49966_(), 2);
        level.m_7726_().m_8481_().m_213609_(level, level.m_6325_(chunk.m_123341_() >> 4, chunk.m_123343_() >> 4), level.m_215010_());
        // The ore stays an ore, now of soulshale, while its plain neighbour becomes coral soil.
        assertTrue(level.m_8055_(chunk.m_7918_(5, -2, 5)).m_60713_(ModBlocks.SOULSHALE_COAL_ORE));
        assertTrue(level.m_8055_(chunk.m_7918_(6, -2, 5)).m_60713_(ModBlocks.CORAL_SOIL));
    }
}
