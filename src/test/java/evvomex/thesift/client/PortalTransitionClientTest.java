/*
 * Checks the client side of going between dimensions. Touching the portal must open the Sift
 * transition screen at once, and arriving must close it. An open rift must carry a player standing
 * in its opening to the Sift under the rift form of that screen, but only after it has finished
 * opening. Both tests build matching floors in the overworld and the Sift so the player has ground
 * on either side. They read the client's screen, its level and SiftLoadingScreenState.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.client.loading.SiftLoadingScreenState;
import evvomex.thesift.client.loading.SiftTransitionScreen;
import evvomex.thesift.world.RiftManager;
import evvomex.thesift.world.SiftTeleportManager;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PortalTransitionClientTest {
    @Test
    void portalContactOpensTheLoadingScreenAndArrivalClosesIt() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        // Past any earlier trip's cooldown.
        ClientTestLaunch.CLIENT.tick(41);
        // Ground on both sides: the trip goes from the player's dimension to the other one.
        for (ServerLevel level : List.of(ClientTestLaunch.CLIENT.launcher.server.m_129783_(),
                ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY))) {
            // A 9-by-9 floor at y 63 around the origin is built in both levels, so x and z 0.5 at
            // y 64 stand on it whichever way the trip goes.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-4, 63, -4), new BlockPos(4, 63, 4))) level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        }
        // Earlier tests may leave the player in either dimension, so the expected destination is
        // worked out from where the player is now.
        ResourceKey<Level> to = player.m_9236_().m_46472_().equals(Level.f_46428_) ? TheSiftDimension.LEVEL_KEY : Level.f_46428_;
        player.m_6021_(0.5, 64.0, 0.5);

        // The portal block's contact, on the server: the payload opens the screen, then the player moves.
        SiftTeleportManager.onPortalContact(player);
        // The screen is open and the state is active straight after the contact call, before any
        // tick, so the payload is handled without waiting.
        assertInstanceOf(SiftTransitionScreen.class, ClientTestLaunch.CLIENT.client.f_91080_);
        assertTrue(SiftLoadingScreenState.isActive());
        // One frame is rendered while the screen is up, so its drawing code runs.
        ClientTestLaunch.CLIENT.render();

        ClientTestLaunch.CLIENT.tick(1);
        // A single tick completes the trip: the client's level is now the destination, the screen
        // is closed and the state is cleared.
        assertEquals(to, ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        assertNull(ClientTestLaunch.CLIENT.client.f_91080_);
        assertFalse(SiftLoadingScreenState.isActive());
    }

    @Test
    void aPlayerInAnOpenRiftsOpeningGoesToTheSiftUnderTheRiftLoadingScreen() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        ServerLevel overworld = ClientTestLaunch.CLIENT.launcher.server.m_129783_();
        ServerLevel sift = ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        for (ServerLevel level : List.of(overworld, sift)) {
            // The floor spans x -2304 to -2296 and z 2300 to 2304 at y 63 in both levels, under
            // both the player's first spot and the rift's opening.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-2304, 63, 2300), new BlockPos(-2296, 63, 2304))) level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        }
        // Past any earlier trip's cooldown, in the overworld.
        player.m_8999_(overworld, -2299.5, 64.0, 2300.5, 0.0F, 0.0F);
        ClientTestLaunch.CLIENT.tick(41);
        // The rift is placed at (-2300, 64, 2302), and the call must report that it was placed.
        assertTrue(RiftManager.tryPlaceCreativeRift(overworld, new BlockPos(-2300, 64, 2302), true));
        // The player is moved two blocks along z, into the rift's opening.
        player.m_6021_(-2299.5, 64.0, 2302.5);
        // The rift takes no one while it is still opening.
        ClientTestLaunch.CLIENT.launcher.tick(10);
        // Ten ticks in, the rift is still opening and the player stays in the overworld.
        assertSame(overworld, player.m_9236_());
        ClientTestLaunch.CLIENT.launcher.tick(10);
        // By tick 20 the player is in the Sift, so the opening takes between 11 and 20 ticks.
        assertSame(sift, player.m_9236_());
        // The player arrives at the exact coordinates they had in the overworld.
        assertEquals(new Vec3(-2299.5, 64.0, 2302.5), player.m_20182_());
        assertInstanceOf(SiftTransitionScreen.class, ClientTestLaunch.CLIENT.client.f_91080_);
        // isRift shows the screen was opened in its rift form and not the portal form.
        assertTrue(SiftLoadingScreenState.isRift());
        ClientTestLaunch.CLIENT.tick(1);
        // One more client tick moves the client into the Sift and closes the screen.
        assertEquals(TheSiftDimension.LEVEL_KEY, ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        assertNull(ClientTestLaunch.CLIENT.client.f_91080_);
    }
}
