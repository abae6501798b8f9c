/*
 * Checks the warden-petting hold on DarkSnifferEntity. beginWardenPetting takes a warden and a
 * length in ticks, and isAvailableForWardenPetting stays false for as long as the hold lasts.
 * endWardenPetting called by any warden other than the holder leaves the hold in place.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DarkSnifferTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    @Test
    void aWardensHoldKeepsTheSnifferStillUntilItLapses() {
        DarkSnifferEntity sniffer = ModEntities.DARK_SNIFFER.m_20615_(level);
        level.m_7967_(sniffer);
        assertTrue(sniffer.isAvailableForWardenPetting());
        // A hold of 3 ticks. The motion set right after it must be zero once the next tick has
        // run, so a held sniffer does not move.
        sniffer.beginWardenPetting(EntityType.f_217015_.m_20615_(level), 3);
        sniffer.m_20256_(new Vec3(0.4D, 0.0D, 0.4D));
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(Vec3.f_82478_, sniffer.m_20184_());
        assertFalse(sniffer.isAvailableForWardenPetting());
        // One tick has passed, and two more make 3, so the hold lapses and the sniffer becomes
        // available again.
        TestLaunch.LAUNCHER.tick(2);
        assertTrue(sniffer.isAvailableForWardenPetting());
    }

    @Test
    void onlyTheHoldingWardenEndsThePetting() {
        DarkSnifferEntity sniffer = ModEntities.DARK_SNIFFER.m_20615_(level);
        Warden warden = EntityType.f_217015_.m_20615_(level);
        // 260 ticks is far longer than the test runs without ticking, so only an explicit end can
        // free the sniffer here.
        sniffer.beginWardenPetting(warden, 260);
        // This is a fresh warden and not the holder, so the call must change nothing.
        sniffer.endWardenPetting(EntityType.f_217015_.m_20615_(level));
        assertFalse(sniffer.isAvailableForWardenPetting());
        sniffer.endWardenPetting(warden);
        assertTrue(sniffer.isAvailableForWardenPetting());
    }
}
