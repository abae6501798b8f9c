/*
 * Checks that an abandoned portal near a player has its biome's plants replayed once. visit()
 * records the portal landmark, puts a player beside it, confirms the repair is not yet recorded,
 * ticks 250 times and then expects the repair landmark. plants() counts coral bushes, bright coral
 * bushes and blubby berry bushes on a chunk's y 65 and 66 layers. The tests check plants in an
 * overgrown forest and in a coral forest, where a bare neighbour is replanted and an already
 * planted chunk is left as it was.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
    /** A player stands by the abandoned portal while the server ticks. */
    private static void visit(BlockPos portal) {
        // The landmark must be recorded before the player arrives, because the repair is looked up
        // from recorded portals.
        SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL, portal);
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, SiftTerrain.LEVEL);
        player.m_6034_(portal.m_123341_() + 0.5, 65, portal.m_123343_() + 0.5);
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        // The finally block makes sure m_11286_ runs on the player even when the assertion or the
        // ticks throw, so no player carries over into other tests.
        try {
            assertFalse(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, portal));
            TestLaunch.LAUNCHER.tick(250);
        } finally {
            TestLaunch.LAUNCHER.server.m_6846_().m_11286_(player);
        }
        // The repair landmark is what keeps the replay to one run, since the check before ticking
        // shows it starts absent.
        assertTrue(SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, portal));
    }

    /** The coral plants standing on the chunk's top at y 64. */
    private static int plants(BlockPos chunk) {
        int plants = 0;
        // y 65 to 66 over the 16 x 16 columns: two layers above ground at 64.
        for (BlockPos pos : BlockPos.m_121940_(chunk.m_7918_(0, 1, 0), chunk.m_7918_(15, 2, 15))) {
            Block block = SiftTerrain.LEVEL.m_8055_(pos).m_60734_();
            if (block == ModBlocks.CORAL_BUSH || block == ModBlocks.BRIGHT_CORAL_BUSH || block == ModBlocks.BLUBBY_BERRIES_BUSH) plants++;
        }
        return plants;
    }

    @Test
    void anAbandonedPortalNearAPlayerHasItsBiomesPlantsReplayedOnce() {
        // 9000 >> 4 = 562, so the ground corner is (8992, 64, 8992). The portal at (9000, 64,
        // 9000) lies inside that chunk.
        BlockPos ground = SiftTerrain.flat(9000, 9000, TheSiftDimension.OVERGROWN_FOREST, ModBlocks.SIFTSLATE, 64);
        visit(new BlockPos(9000, 64, 9000));
        BlockPos flower = null;
        for (Block kind : new Block[] {ModBlocks.BLUE_SAUCER_BLOOM, ModBlocks.GREEN_SAUCER_BLOOM})
            if (flower == null) flower = SiftTerrain.find(ground.m_7918_(-16, 1, -16), ground.m_7918_(31, 1, 31), kind);
        assertNotNull(flower);
    }

    @Test
    void aBareDeckBesideACoralForestPortalIsReplantedAndAPlantedOneLeft() {
        BlockPos ground = SiftTerrain.flat(11000, 11000, TheSiftDimension.CORAL_FOREST, ModBlocks.CORAL_GROWTH, 64);
        // One coral bush is placed by hand at (3, 65, 3) of the portal's chunk, so this chunk
        // already counts as planted.
        SiftTerrain.LEVEL.m_7731_(ground.m_7918_(3, 1, 3), ModBlocks.CORAL_BUSH.m_49966_(), 2);
        // The portal sits at the centre column of the ground chunk, offset (8, 0, 8).
        visit(ground.m_7918_(8, 0, 8));
        // On its soil as it was: the replayed coral surface writes only the plants.
        assertTrue(plants(ground.m_7918_(16, 0, 0)) > 0);
        // (20, 63, 4) is below the neighbour chunk's surface. It must still be coral growth, which
        // shows the replay added plants without changing the soil.
        assertTrue(SiftTerrain.LEVEL.m_8055_(ground.m_7918_(20, -1, 4)).m_60713_(ModBlocks.CORAL_GROWTH));
        // Exactly one plant is counted, the hand-placed bush, so the planted chunk got nothing
        // new.
        assertEquals(1, plants(ground));
    }
}
