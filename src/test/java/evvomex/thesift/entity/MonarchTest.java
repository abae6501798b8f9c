/*
 * Drives MonarchEntity through the shared server: summoning at a built pedestal, its health-driven
 * phases, the echo it makes while split, its save data, and its attacks on a player. Most tests
 * work on a Scene, a stone floor with its own player, placed at distinct x values so that fights
 * stay apart. The server advances through TestLaunch.LAUNCHER.tick. action() gives the current
 * action as an int constant, and actionsOver records each change of it. Tests end by calling
 * m_146870_ on the Monarchs they made.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.RoyalSculkBlock;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MonarchTest {
    /**
     * JUnit builds a new instance for every test, so each test that uses this field lays the floor
     * at x 3000 again and gets a new player there.
     */
    private final Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 3000, 0);

    @Test
    void aSculkflowerOnALitRoyalSculkPedestalSummonsTheMonarch() {
        // The pedestal stands 6 blocks north (z -6) of the centre. One tick lets the royal sculk
        // two above it turn ACTIVE.
        BlockPos base = pedestal(scene.centre.m_7918_(0, 0, -6));
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(scene.level.m_8055_(base.m_6630_(2)).m_61143_(RoyalSculkBlock.ACTIVE));
        // A sculkflower is set three above the soul block, and no tick follows. So a Monarch must
        // already be found within 2 blocks of the base, the base must report m_60795_, and the
        // painting advancement must be complete. get(0) throws if no Monarch was made.
        scene.level.m_46597_(base.m_6630_(3), ModBlocks.SCULKFLOWER.m_49966_());
        MonarchEntity monarch = scene.level.m_6443_(MonarchEntity.class, new AABB(base).m_82400_(2.0D), e -> true).get(0);
        assertTrue(scene.level.m_8055_(base).m_60795_());
        Advancement painting = scene.player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/thats_the_guy_from_the_painting"));
        assertTrue(scene.player.m_8960_().m_135996_(painting).m_8193_());
        monarch.m_146870_();
    }

    @Test
    void aPedestalLosingItsSoulBlockGoesDark() {
        // Built 6 blocks east of the other pedestal, so the structures of the two tests never
        // overlap in the shared world.
        BlockPos base = pedestal(scene.centre.m_7918_(6, 0, -6));
        TestLaunch.LAUNCHER.tick(1);
        // Putting soulshale in place of the soul block must switch ACTIVE off without any tick in
        // between.
        scene.level.m_46597_(base, ModBlocks.SOULSHALE.m_49966_());
        assertFalse(scene.level.m_8055_(base.m_6630_(2)).m_61143_(RoyalSculkBlock.ACTIVE));
    }

    /** Soul block at base in a ring of ichor sources, a totem and royal sculk above. */
    private BlockPos pedestal(BlockPos base) {
        // The whole 3 by 3 layer is filled with ichor first and the centre is then overwritten by
        // the soul block, so only the eight blocks around it stay ichor. The totem and the royal
        // sculk go one and two blocks above.
        for (BlockPos pos : BlockPos.m_121940_(base.m_7918_(-1, 0, -1), base.m_7918_(1, 0, 1))) scene.level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        scene.level.m_46597_(base, ModBlocks.SOUL_BLOCK.m_49966_());
        scene.level.m_46597_(base.m_7494_(), ModBlocks.SOULSHALE_TOTEM.m_49966_());
        scene.level.m_46597_(base.m_6630_(2), ModBlocks.ROYAL_SCULK.m_49966_());
        return base;
    }

    @Test
    void theMonarchsPhasesChangeWithItsHealth() {
        MonarchEntity monarch = scene.add(ModEntities.MONARCH.m_20615_(scene.level), 8.0D, 0.0D);
        // The Monarch stands 8 blocks east of the centre and starts in OPENING_RISE at full
        // health.
        assertEquals(MonarchEntity.OPENING_RISE, monarch.action());
        // One tick per step: health 290 gives SPLIT_RISE, 190 gives CYCLE_RISE, 90 gives RANGED
        // and 30 gives MELEE, all measured against the 400 the Monarch starts with.
        monarch.m_21153_(290.0F);
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(MonarchEntity.SPLIT_RISE, monarch.action());
        monarch.m_21153_(190.0F);
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(MonarchEntity.CYCLE_RISE, monarch.action());
        monarch.m_21153_(90.0F);
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(MonarchEntity.RANGED, monarch.action());
        monarch.m_21153_(30.0F);
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(MonarchEntity.MELEE, monarch.action());
        monarch.m_146870_();
    }

    @Test
    void theSplitsEchoDiesWithTheMonarch() {
        MonarchEntity monarch = scene.add(ModEntities.MONARCH.m_20615_(scene.level), 8.0D, 0.0D);
        // Health 290 puts it in the split phase, and 100 ticks give it time to make the echo. The
        // echo is found in the level by echoUuid and cast to MonarchEntity.
        monarch.m_21153_(290.0F);
        TestLaunch.LAUNCHER.tick(100);
        MonarchEntity echo = (MonarchEntity) scene.level.m_8791_(monarch.echoUuid());
        assertTrue(echo.isEcho());
        // 1000 is far above the remaining 290, so this one hit is enough. A tick later the echo
        // must report m_6084_ false as well.
        monarch.m_6469_(monarch.m_269291_().m_269333_(scene.player), 1000.0F);
        TestLaunch.LAUNCHER.tick(1);
        assertFalse(echo.m_6084_());
    }

    @Test
    void magicDoesNotHurtTheMonarch() {
        MonarchEntity monarch = ModEntities.MONARCH.m_20615_(scene.level);
        // The source from m_269104_, with the player as both of its parts, must be turned away:
        // the call returns false and health stays at the starting 400.
        assertFalse(monarch.m_6469_(monarch.m_269291_().m_269104_(scene.player, scene.player), 10.0F));
        assertEquals(400.0F, monarch.m_21223_());
    }

    @Test
    void aSavedFightComesBackAndOldSpeedsMigrate() {
        MonarchEntity monarch = ModEntities.MONARCH.m_20615_(scene.level);
        // A speed base of 0.31 is stored before saving. After the round trip the base must read
        // 0.27, within 1e-9.
        monarch.m_21051_(Attributes.f_22279_).m_22100_(0.31D);
        monarch.m_21153_(90.0F);
        TestLaunch.LAUNCHER.tick(0);
        CompoundTag saved = monarch.m_20240_(new CompoundTag());
        // MonarchAction is written into the tag directly. Loading must bring back RANGED together
        // with the saved 90 health.
        saved.m_128405_("MonarchAction", MonarchEntity.RANGED);
        MonarchEntity loaded = ModEntities.MONARCH.m_20615_(scene.level);
        loaded.m_20258_(saved);
        assertEquals(MonarchEntity.RANGED, loaded.action());
        assertEquals(90.0F, loaded.m_21223_());
        assertEquals(0.27D, loaded.m_21051_(Attributes.f_22279_).m_22115_(), 1.0E-9);
    }

    @Test
    void theOpeningVolleyLandsMinionsAroundThePlayer() {
        // The Monarch is 8 blocks south of the player. Within 200 ticks, at least one stalker or
        // scavenger, counted together, must be within 30 blocks of it.
        MonarchEntity monarch = scene.add(ModEntities.MONARCH.m_20615_(scene.level), 0.0D, 8.0D);
        TestLaunch.LAUNCHER.tick(200);
        assertTrue(scene.level.m_6443_(StalkerEntity.class, monarch.m_20191_().m_82400_(30.0D), e -> true).size()
                + scene.level.m_6443_(ScavengerEntity.class, monarch.m_20191_().m_82400_(30.0D), e -> true).size() > 0);
        monarch.m_146870_();
    }

    /** A Monarch at the health of its phase, dz blocks from the player of a floor of its own. */
    private static MonarchEntity fighting(Scene at, float health, double dz) {
        // Health is set after the Monarch is added and before any tick, so the phase follows from
        // it as in theMonarchsPhasesChangeWithItsHealth.
        MonarchEntity monarch = at.add(ModEntities.MONARCH.m_20615_(at.level), 0.0D, dz);
        monarch.m_21153_(health);
        return monarch;
    }

    /** The actions the Monarch takes, in turn, over the ticks. */
    private static List<Integer> actionsOver(MonarchEntity monarch, int ticks) {
        List<Integer> actions = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            TestLaunch.LAUNCHER.tick(1);
            // A value is added only when it differs from the last one added, so a run of ticks
            // spent in one action shows up once; a Monarch that never changes action gives a
            // one-entry list.
            if (actions.isEmpty() || actions.get(actions.size() - 1) != monarch.action()) actions.add(monarch.action());
        }
        return actions;
    }

    /** Within 60 ticks the Monarch is in the action and has hurt the player. */
    private static void hurtsThePlayerIn(int x, float health, double dz, int action) {
        // Each call builds its own Scene at the given x, so its player starts on full health and
        // any loss below 20 comes from this Monarch.
        Scene at = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), x, 0);
        MonarchEntity monarch = fighting(at, health, dz);
        TestLaunch.LAUNCHER.tick(60);
        assertEquals(action, monarch.action());
        assertTrue(at.player.m_21223_() < 20.0F);
        monarch.m_146870_();
    }

    @Test
    void aDesperateMonarchClawsThePlayerBesideIt() {
        // Health 30 means MELEE, with the player 1.5 blocks away.
        hurtsThePlayerIn(3100, 30.0F, 1.5D, MonarchEntity.MELEE);
    }

    @Test
    void aMonarchKitingAtRangeShellsThePlayer() {
        // Health 90 means RANGED, with the player 12 blocks away.
        hurtsThePlayerIn(3200, 90.0F, 12.0D, MonarchEntity.RANGED);
    }

    @Test
    void theCycleRisesFiresItsVolleyThenFightsOnTheGround() {
        Scene cycle = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 3300, 0);
        // The volley's blasts may not end the player before the fifth shot.
        cycle.player.m_21051_(Attributes.f_22276_).m_22100_(200.0D);
        // Both the attribute and current health go to 200, because raising the attribute alone
        // does not raise current health.
        cycle.player.m_21153_(200.0F);
        MonarchEntity monarch = fighting(cycle, 190.0F, 8.0D);
        // Starting at 190 puts the Monarch in the cycle phase. Over 300 ticks the list must
        // contain CYCLE_VOLLEY, and a MELEE must come after the first volley.
        List<Integer> actions = actionsOver(monarch, 300);
        assertTrue(actions.contains(MonarchEntity.CYCLE_VOLLEY));
        assertTrue(actions.lastIndexOf(MonarchEntity.MELEE) > actions.indexOf(MonarchEntity.CYCLE_VOLLEY));
        monarch.m_146870_();
    }

    @Test
    void aMonarchBelowALedgeItCannotClimbTakesToItsTerrainEscape() {
        Scene pit = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 3400, 0);
        // A two-block-high soulshale shelf runs from x +4 to +12 and z -8 to +8. The player stands
        // on top of it at x +8.5, y 66, while the Monarch stays on the floor at the centre.
        for (BlockPos pos : BlockPos.m_121940_(pit.centre.m_7918_(4, 0, -8), pit.centre.m_7918_(12, 1, 8))) pit.level.m_46597_(pos, ModBlocks.SOULSHALE.m_49966_());
        pit.player.m_6034_(pit.centre.m_123341_() + 8.5D, 66.0D, pit.centre.m_123343_() + 0.5D);
        // At health 30 the Monarch would be in MELEE, yet within 300 ticks it must take ESCAPE at
        // least once.
        MonarchEntity monarch = fighting(pit, 30.0F, 0.0D);
        List<Integer> actions = actionsOver(monarch, 300);
        assertTrue(actions.contains(MonarchEntity.ESCAPE));
        monarch.m_146870_();
    }

    @Test
    void aPlayerUnderARoofTooLowForTheMonarchIsShelledFromOutside() {
        Scene hut = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 3500, 0);
        // A 5 by 5 soulshale roof two above the floor covers the player at the centre. The Monarch
        // stands 9 blocks away at health 30.
        for (BlockPos pos : BlockPos.m_121940_(hut.centre.m_7918_(-2, 2, -2), hut.centre.m_7918_(2, 2, 2))) hut.level.m_46597_(pos, ModBlocks.SOULSHALE.m_49966_());
        MonarchEntity monarch = fighting(hut, 30.0F, 9.0D);
        boolean shelled = false;
        // Each tick, for up to 160 ticks, this looks for a MonarchProjectileEntity of the
        // MONARCH_EXPLOSION_PROJECTILE type within 16 blocks of the centre, and stops at the first
        // one found.
        for (int i = 0; i < 160 && !shelled; i++) {
            TestLaunch.LAUNCHER.tick(1);
            shelled = !hut.level.m_6443_(MonarchProjectileEntity.class, new AABB(hut.centre).m_82400_(16.0D),
                    shot -> shot.m_6095_() == ModEntities.MONARCH_EXPLOSION_PROJECTILE).isEmpty();
        }
        assertTrue(shelled);
        monarch.m_146870_();
    }
}
