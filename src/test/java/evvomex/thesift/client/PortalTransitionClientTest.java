package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.client.loading.SiftLoadingScreenState;
import evvomex.thesift.client.loading.SiftTransitionScreen;
import evvomex.thesift.world.SiftTeleportManager;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PortalTransitionClientTest {
    @Test
    void portalContactOpensTheLoadingScreenAndArrivalInTheSiftClosesIt() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        ServerLevel sift = ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-4, 63, -4), new BlockPos(4, 63, 4))) sift.m_46597_(pos, Blocks.f_50069_.m_49966_());
        player.m_6021_(0.5, 64.0, 0.5);

        // The portal block's contact, on the server: the payload opens the screen, then the player moves to the Sift.
        SiftTeleportManager.onPortalContact(player);
        assertInstanceOf(SiftTransitionScreen.class, ClientTestLaunch.CLIENT.client.f_91080_);
        assertTrue(SiftLoadingScreenState.isActive());
        ClientTestLaunch.CLIENT.render();

        ClientTestLaunch.CLIENT.tick(1);
        assertEquals(TheSiftDimension.LEVEL_KEY, ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        assertNull(ClientTestLaunch.CLIENT.client.f_91080_);
        assertFalse(SiftLoadingScreenState.isActive());
    }
}
