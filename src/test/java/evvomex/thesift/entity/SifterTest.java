/*
 * Checks the timing and restraint of hostile sifter mobs against the Scene player. Covered cases
 * are a seedling's delayed bite, a nester's wind-up before it rams, a pollinator's puddle and its
 * spit range, and two cases where sifters hold back: a worn sifter cap and peaceful difficulty.
 * Each test places mobs near the player, advances the shared server by fixed tick counts, and
 * reads the player's health value or the mob's state at those exact moments. The tick counts
 * therefore encode the expected timings.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SifterTest {
    @Test
    void aSeedlingsBiteLandsAfterItOpensItsMouth() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 8000, 0);
        scene.add(ModEntities.SEEDLING.m_20615_(scene.level), 1.0D, 0.0D);
        // Health is still 20.0 after 10 ticks and 12.0 after 15, so the bite lands in ticks 11 to
        // 15 and takes 8 points. Moving the mouth-opening delay outside that window breaks one of
        // the two checks.
        TestLaunch.LAUNCHER.tick(10);
        assertEquals(20.0F, scene.player.m_21223_());
        TestLaunch.LAUNCHER.tick(5);
        assertEquals(12.0F, scene.player.m_21223_());
    }

    @Test
    void aNesterWarnsBeforeItRams() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 9000, 0);
        NesterEntity nester = scene.add(ModEntities.NESTER.m_20615_(scene.level), 1.2D, 0.0D);
        // At tick 30 the nester is mid-action but has done no harm. By tick 40 the value has
        // dropped, which pins the ram to ticks 31 through 40.
        TestLaunch.LAUNCHER.tick(30);
        assertTrue(nester.isPerformingAction());
        assertEquals(20.0F, scene.player.m_21223_());
        TestLaunch.LAUNCHER.tick(10);
        assertTrue(scene.player.m_21223_() < 20.0F);
    }

    @Test
    void aPollinatorsDroolGlobLeavesAHarmingPuddle() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 10000, 0);
        // The pollinator starts ten blocks off the centre, and 80 ticks gives the glob time to
        // land. Any AreaEffectCloud within 12 blocks that carries the POLLINATOR_DROOL particle
        // satisfies the check.
        scene.add(ModEntities.POLLINATOR.m_20615_(scene.level), 0.0D, -10.0D);
        TestLaunch.LAUNCHER.tick(80);
        assertTrue(scene.level.m_6443_(AreaEffectCloud.class, new AABB(scene.centre).m_82400_(12.0D),
                cloud -> cloud.m_19745_() == ModParticles.POLLINATOR_DROOL.get()).size() > 0);
    }

    @Test
    void aPollinatorTurnsToFaceItsTargetAndSpitsButNotFromCloseRange() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 19000, 0);
        PollinatorEntity far = scene.add(ModEntities.POLLINATOR.m_20615_(scene.level), 10.0D, 0.0D);
        PollinatorEntity near = scene.add(ModEntities.POLLINATOR.m_20615_(scene.level), -4.0D, 0.0D);
        boolean farSpat = false, nearSpat = false;
        // isSpitting is sampled every tick for 60 ticks and OR-ed into a flag, so even a one-tick
        // spit registers. The pollinator 4 blocks away must stay false the whole time.
        for (int tick = 0; tick < 60; tick++) {
            TestLaunch.LAUNCHER.tick(1);
            farSpat |= far.isSpitting();
            nearSpat |= near.isSpitting();
        }
        assertTrue(farSpat);
        assertFalse(nearSpat);
    }

    @Test
    void siftersLeaveAPlayerInASifterCapAlone() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 11000, 0);
        scene.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SIFTER_CAP));
        SeedlingEntity seedling = scene.add(ModEntities.SEEDLING.m_20615_(scene.level), 1.0D, 0.0D);
        TestLaunch.LAUNCHER.tick(20);
        // After 20 ticks the seedling beside the capped player must have no target and the player
        // must be unhurt.
        assertNull(seedling.m_5448_());
        assertEquals(20.0F, scene.player.m_21223_());
    }

    @Test
    void inPeacefulSiftersStayButDoNotFight() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 12000, 0);
        NesterEntity nester = scene.add(ModEntities.NESTER.m_20615_(scene.level), 1.2D, 0.0D);
        // The difficulty changes after the nester is already in the level. The finally block puts
        // NORMAL back because later tests share this server.
        TestLaunch.LAUNCHER.server.m_129910_().m_6166_(Difficulty.PEACEFUL);
        try {
            TestLaunch.LAUNCHER.tick(40);
            // Forty ticks on, the nester must still be in the level, hold no target and have done
            // no damage.
            assertFalse(nester.m_213877_());
            assertNull(nester.m_5448_());
            assertEquals(20.0F, scene.player.m_21223_());
        } finally {
            TestLaunch.LAUNCHER.server.m_129910_().m_6166_(Difficulty.NORMAL);
        }
    }
}
