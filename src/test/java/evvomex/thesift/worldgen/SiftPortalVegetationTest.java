package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class SiftPortalVegetationTest {
    @Test
    void anAbandonedPortalNearAPlayerHasItsBiomesPlantsReplayedOnce() {
        BlockPos ground = SiftTerrain.flat(9000, 9000, TheSiftDimension.OVERGROWN_FOREST, ModBlocks.SIFTSLATE, 64);
        BlockPos portal = new BlockPos(9000, 64, 9000);
        SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL, portal);
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, SiftTerrain.LEVEL);
        player.m_6034_(9000.5, 65, 9000.5);
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        try {
            assertFalse(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, portal));
            TestLaunch.LAUNCHER.tick(250);
        } finally {
            TestLaunch.LAUNCHER.server.m_6846_().m_11286_(player);
        }
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, portal));
        BlockPos flower = null;
        for (Block kind : new Block[] {ModBlocks.BLUE_SAUCER_BLOOM, ModBlocks.GREEN_SAUCER_BLOOM})
            if (flower == null) flower = SiftTerrain.find(ground.m_7918_(-16, 1, -16), ground.m_7918_(31, 1, 31), kind);
        assertNotNull(flower);
    }
}
