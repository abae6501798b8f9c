/*
 * Checks the sculker mobs: stalker hits and knockback, a scavenger's shot, which mobs they may
 * target, where stalkers and dark sniffers may spawn, and how a crowd far from players thins out.
 * Each test builds its own Scene, either in the overworld or in TheSiftDimension.LEVEL_KEY, at
 * coordinates kept apart from the other tests.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SculkerTest {
    @Test
    void aStalkersFirstCutPushesSoftlyAndTheFollowupHitsHard() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 4000, 0);
        // The stalker is one block east. After 5 ticks the player is at 16 of 20, with motion
        // whose m_165924_ is 0.12. After 4 more ticks a second hit brings health to 12, with
        // m_165924_ above 0.4. Both hits take 4, but the follow-up pushes more than three times as
        // hard.
        scene.add(ModEntities.STALKER.m_20615_(scene.level), 1.0D, 0.0D);
        TestLaunch.LAUNCHER.tick(5);
        assertEquals(16.0F, scene.player.m_21223_());
        assertEquals(0.12D, scene.player.m_20184_().m_165924_(), 1.0E-6);
        TestLaunch.LAUNCHER.tick(4);
        assertEquals(12.0F, scene.player.m_21223_());
        assertTrue(scene.player.m_20184_().m_165924_() > 0.4D);
    }

    @Test
    void aScavengersHomingShotHurtsItsTarget() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 5000, 0);
        // The scavenger is 8 blocks away. Within 200 ticks the player must have lost at least 6 of
        // its 20.
        scene.add(ModEntities.SCAVENGER.m_20615_(scene.level), 8.0D, 0.0D);
        TestLaunch.LAUNCHER.tick(200);
        assertTrue(scene.player.m_21223_() <= 14.0F);
    }

    @Test
    void sculkersNeverTurnOnEachOther() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 6000, 0);
        StalkerEntity stalker = ModEntities.STALKER.m_20615_(scene.level);
        // m_6779_ must be false for a scavenger and true for a seedling.
        assertFalse(stalker.m_6779_(ModEntities.SCAVENGER.m_20615_(scene.level)));
        assertTrue(stalker.m_6779_(ModEntities.SEEDLING.m_20615_(scene.level)));
    }

    @Test
    void stalkersSpawnOnlyInTheSiftsDark() {
        // Both scenes use the same offset (0, 6000), and the same Blocks.f_220855_ is set under
        // the centre in each, so the two checks differ only in which level they run in.
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY), 0, 6000);
        Scene overworld = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 0, 6000);
        BlockPos pos = scene.centre;
        scene.level.m_7731_(pos.m_7495_(), Blocks.f_220855_.m_49966_(), 3);
        overworld.level.m_7731_(pos.m_7495_(), Blocks.f_220855_.m_49966_(), 3);
        // With MobSpawnType.STRUCTURE and seed 1, the stalker is allowed in The Sift and refused
        // in the overworld.
        assertTrue(SpawnPlacements.m_217074_(ModEntities.STALKER, scene.level, MobSpawnType.STRUCTURE, pos, RandomSource.m_216335_(1L)));
        assertFalse(SpawnPlacements.m_217074_(ModEntities.STALKER, overworld.level, MobSpawnType.STRUCTURE, pos, RandomSource.m_216335_(1L)));
    }

    @Test
    void darkSniffersSpawnOnlyUnderTheirCap() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY), 0, 8000);
        // With no dark sniffer nearby, a natural spawn at the centre is allowed. After two are
        // added, 3 blocks either side, the same check must fail, so two nearby sniffers already
        // reach the cap.
        assertTrue(SpawnPlacements.m_217074_(ModEntities.DARK_SNIFFER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
        scene.add(ModEntities.DARK_SNIFFER.m_20615_(scene.level), 3.0D, 0.0D);
        scene.add(ModEntities.DARK_SNIFFER.m_20615_(scene.level), -3.0D, 0.0D);
        assertFalse(SpawnPlacements.m_217074_(ModEntities.DARK_SNIFFER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
    }

    @Test
    void aCrowdFarFromPlayersThinsOut() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY), 7000, 0);
        // Six stalkers stand in a row 40 blocks south of the centre, at x -10 to -5. The player is
        // then moved 40 blocks north of the centre, about 80 blocks from them.
        for (int i = 0; i < 6; i++) scene.add(ModEntities.STALKER.m_20615_(scene.level), -10.0D + i, 40.0D);
        scene.player.m_6034_(scene.centre.m_123341_(), 64.0D, scene.centre.m_123343_() - 40);
        TestLaunch.LAUNCHER.tick(100);
        // After 100 ticks exactly 4 stalkers passing m_6084_ must remain within 60 of the centre:
        // the crowd of 6 loses 2 and no more.
        assertEquals(4, scene.level.m_6443_(StalkerEntity.class, new net.minecraft.world.phys.AABB(scene.centre).m_82400_(60.0D), StalkerEntity::m_6084_).size());
    }
}
