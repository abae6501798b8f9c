/*
 * Checks that a player who arrives in the Sift hanging above the ground is held in place until the
 * arrival ready count runs out, and is then put down on the floor. The test builds a floor in the
 * server's Sift level, passes the player through the overworld and into the Sift, then ticks the
 * shared test client and reads the server player's height.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class IntroReadyClientTest {
    @Test
    void aClientStandingReadyInTheSiftHasTheServerSettleItsPlayerOnSafeGround() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        ServerLevel sift = ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        // Fills the 9-by-9 square from (20, 63, 20) to (28, 63, 28) in the Sift level, so x and z
        // 24.5 is over its centre block.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(20, 63, 20), new BlockPos(28, 63, 28))) sift.m_46597_(pos, Blocks.f_50069_.m_49966_());
        // A fresh Sift level on the client: the player comes from the overworld, hanging three blocks over the ground.
        player.m_8999_(ClientTestLaunch.CLIENT.launcher.server.m_129783_(), 24.5, 100.0, 24.5, 0.0F, 0.0F);
        ClientTestLaunch.CLIENT.tick(1);
        player.m_8999_(sift, 24.5, 66.0, 24.5, 0.0F, 0.0F);

        // Twenty ready ticks, the first on arrival.
        ClientTestLaunch.CLIENT.tick(19);
        // After 19 more ticks, the player still hangs at the arrival height of 66.
        assertEquals(66.0, player.m_20186_());
        ClientTestLaunch.CLIENT.tick(1);
        // The next tick is the one that moves the player, to 64: the top of the floor at y 63.
        assertEquals(64.0, player.m_20186_());
    }
}
