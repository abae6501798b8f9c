/*
 * Places a soulshale tower on flat siftslate in the Sift Wastes and checks its shape: a chiseled
 * soulshale top just over the ground, two polished soulshale blocks under it and a chest with its
 * block entity below those. The same seed may then not place a second tower. Next the server ticks
 * so that SiftTerrainFeatureMemory's marks are written as .nbt files. The memory is then cleared
 * and read back, and the chest's block must be protected while the block under it is not.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

class SoulshaleTowerFeatureTest {
    @Test
    void buildsAPillarOverABuriedChestAndItsMemorySurvivesASaveAndLoad() throws Exception {
        // Earlier tests' marks are written first, so the periodic save below has only this tower's to write.
        SiftTerrainFeatureMemory.flush(TestLaunch.LAUNCHER.server);
        BlockPos chunk = SiftTerrain.flat(4000, 4000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 64);
        // Seed 3; place reports whether the tower was built.
        assertTrue(SiftTerrain.place(ModWorldgen.SOULSHALE_TOWER, chunk, 3L));

        // The top is sought 1 to 3 blocks above the ground at 64, over the whole chunk.
        BlockPos top = SiftTerrain.find(chunk.m_7918_(0, 1, 0), chunk.m_7918_(15, 3, 15), ModBlocks.CHISELED_SOULSHALE);
        assertNotNull(top);
        assertTrue(SiftTerrain.LEVEL.m_8055_(top.m_6625_(1)).m_60713_(ModBlocks.POLISHED_SOULSHALE));
        assertTrue(SiftTerrain.LEVEL.m_8055_(top.m_6625_(2)).m_60713_(ModBlocks.POLISHED_SOULSHALE));
        // Three under the top: with the top at y 65 to 67, the chest lies at 62 to 64, inside the
        // ground.
        BlockPos chest = top.m_6625_(3);
        assertTrue(SiftTerrain.LEVEL.m_8055_(chest).m_60713_(Blocks.f_50087_));
        assertInstanceOf(ChestBlockEntity.class, SiftTerrain.LEVEL.m_7702_(chest));
        // A second tower may not take the reserved square.
        assertFalse(SiftTerrain.place(ModWorldgen.SOULSHALE_TOWER, chunk, 3L));

        // The server's periodic save writes the marks; a restart reads them back.
        TestLaunch.LAUNCHER.tick(100);
        Path folder = TestLaunch.LAUNCHER.server.m_129843_(LevelResource.f_78182_).resolve("data/the_sift/worldgen_geometry");
        try (Stream<Path> files = Files.list(folder)) {
            assertTrue(files.anyMatch(file -> file.toString().endsWith(".nbt")));
        }
        // Clearing the memory and then initializing it from the server stands in for a restart, so
        // the protection checked below can only come from the saved files.
        SiftTerrainFeatureMemory.clear();
        SiftTerrainFeatureMemory.initialize(TestLaunch.LAUNCHER.server);
        assertTrue(SiftTerrainFeatureMemory.isProtectedTerrain(chest.m_123341_(), chest.m_123342_(), chest.m_123343_()));
        // The block right under the chest is not protected.
        assertFalse(SiftTerrainFeatureMemory.isProtectedTerrain(chest.m_123341_(), chest.m_123342_() - 1, chest.m_123343_()));
    }
}
