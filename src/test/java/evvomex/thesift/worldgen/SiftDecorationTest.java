/*
 * Lays out a chunk of a test biome whose only feature is the Sift flower patch and runs the
 * decoration step on it. It then checks that a flower was placed at y 65 and that
 * SiftFlowerHabitat remembers that flower's kind for the soil beneath it, which links decoration
 * to later bone-meal growth.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class SiftDecorationTest {
    @Test
    void theDecorationStepPlacesTheBiomesFeaturesThroughTheCampScopeAndFlowersAreRemembered() {
        // A test biome whose only feature is the Sift flower patch.
        BlockPos chunk = SiftTerrain.flat(5000, 5000, ResourceKey.m_135785_(Registries.f_256952_,
                new ResourceLocation("the_sift_test", "flower_field")), ModBlocks.SIFTSLATE, 64);
        // The corner for x and z 5000 is (4992, 64, 4992), since 5000 >> 4 = 312. Decoration runs
        // on that one chunk.
        SiftTerrain.LEVEL.m_7726_().m_8481_().m_213609_(SiftTerrain.LEVEL, SiftTerrain.LEVEL.m_6325_(chunk.m_123341_() >> 4,
                chunk.m_123343_() >> 4), SiftTerrain.LEVEL.m_215010_());
        BlockPos flower = null;
        // The kinds are tried in order, and the first kind found anywhere on the chunk's y 65
        // layer is the one checked.
        for (Block kind : new Block[] {ModBlocks.BLUE_SAUCER_BLOOM, ModBlocks.GREEN_SAUCER_BLOOM, ModBlocks.SUNBURST_PLANT, ModBlocks.WHISPERBLOOM})
            if (flower == null) flower = SiftTerrain.find(chunk.m_7918_(0, 1, 0), chunk.m_7918_(15, 1, 15), kind);
        assertNotNull(flower);
        // The flower is remembered as a habitat: bone meal on its soil may grow its kind.
        assertEquals(SiftTerrain.LEVEL.m_8055_(flower).m_60734_(), SiftFlowerHabitat.flowerAt(SiftTerrain.LEVEL, flower.m_7495_()));
    }
}
