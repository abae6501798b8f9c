/*
 * Tests travel through a Sift portal block between the overworld and The Sift on the shared
 * server. Travel happens when the server handles a movement packet for a player standing in the
 * portal, which standStill sends. The test checks the arrival spot on The Sift's surface, and that
 * a portal at the arrival spot does nothing until a cooldown has passed. The floor helper lays
 * stone from 30 to 50 in x and z in either level.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SiftPortalTravelTest {
    private final ServerLevel overworld = TestLaunch.LAUNCHER.server.m_129783_();
    private final ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);

    private static void floor(ServerLevel level, int y) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(30, y, 30), new BlockPos(50, y, 50))) level.m_46597_(pos, Blocks.f_50069_.m_49966_());
    }

    /** The client reports the player standing where it is, so the server moves it there and tells the blocks. */
    private static void standStill(ServerPlayer player) {
        player.f_8906_.m_7185_(new ServerboundMovePlayerPacket.Pos(player.m_20185_(), player.m_20186_(), player.m_20189_(), true));
    }

    @Test
    void aPortalTakesAPlayerToTheSiftsSurfaceAndBackOnceTheCooldownIsOver() {
        floor(overworld, 63);
        floor(sift, 90);
        overworld.m_46597_(new BlockPos(40, 64, 40), ModBlocks.SIFT_PORTAL.m_49966_());
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, overworld);
        player.m_6021_(40.5, 64, 40.5);
        standStill(player);
        assertSame(sift, player.m_9236_());
        // The arrival keeps x and z from the overworld and stands on The Sift's floor at y 90, so
        // y is 91.
        assertEquals(new Vec3(40.5, 91, 40.5), player.m_20182_());
        // A portal at the arrival spot does not take the player straight back.
        sift.m_46597_(player.m_20183_(), ModBlocks.SIFT_PORTAL.m_49966_());
        standStill(player);
        assertSame(sift, player.m_9236_());
        // 41 ticks are enough for the cooldown to end, and the next movement packet in the portal
        // takes the player back to the overworld.
        TestLaunch.LAUNCHER.tick(41);
        standStill(player);
        assertSame(overworld, player.m_9236_());
    }
}
