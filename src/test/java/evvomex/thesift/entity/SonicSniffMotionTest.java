/*
 * Tests the mark that SonicSniffMotionAccess places on a player's current motion. If the player is
 * written into a new CompoundTag while the motion is still marked, reading that tag back leaves
 * the motion equal to Vec3.f_82478_. If the motion changes after marking, the written tag has no
 * true TheSiftSonicSniffMotion flag.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import evvomex.thesift.TestLaunch;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SonicSniffMotionTest {
    @Test
    void aSaveTakenWhileTheSniffMotionStandsLoadsWithoutIt() {
        // The player is built directly on the server and never placed through the player list.
        // Only the entity's own save and load paths are involved.
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, TestLaunch.LAUNCHER.server.m_129783_());
        player.m_20256_(new Vec3(0.0D, 0.8D, 1.2D));
        ((SonicSniffMotionAccess) player).theSift$markSonicSniffMotion();
        CompoundTag save = player.m_20240_(new CompoundTag());
        player.m_20258_(save);
        assertEquals(Vec3.f_82478_, player.m_20184_());
    }

    @Test
    void aChangedMotionDropsTheMark() {
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, TestLaunch.LAUNCHER.server.m_129783_());
        player.m_20256_(new Vec3(0.0D, 0.8D, 1.2D));
        ((SonicSniffMotionAccess) player).theSift$markSonicSniffMotion();
        // Only the y component differs from the marked motion, and that alone must clear the mark
        // before saving.
        player.m_20256_(new Vec3(0.0D, 0.4D, 1.2D));
        assertFalse(player.m_20240_(new CompoundTag()).m_128471_("TheSiftSonicSniffMotion"));
    }
}
