/*
 * Checks how slabbers and nuzzles behave on a running server. Each test builds a Scene, which
 * supplies a level, a player and a centre block. It adds animals with scene.add at two offsets,
 * then advances the shared server with TestLaunch.LAUNCHER.tick. The assertions then read entity
 * state, the floor block, dropped item entities or the player's advancement progress. Interactions
 * are driven by calling the player's entity-interaction method directly, so no client input is
 * involved.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SiftAnimalTest {
    @Test
    void aSlabberLicksAPlayerInFrontOfIt() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 16000, 0);
        SlabberEntity slabber = scene.add(ModEntities.SLABBER.m_20615_(scene.level), 0.0D, -1.5D);
        boolean licked = false;
        // Polling once per tick, rather than ticking 260 at once, catches a lick that starts and
        // stops inside the window. The loop ends on the first tick isLicking is true, or gives up
        // after 260 ticks.
        for (int i = 0; i < 260 && !licked; i++) {
            TestLaunch.LAUNCHER.tick(1);
            licked = slabber.isLicking();
        }
        assertTrue(licked);
        // The lick must also have completed the awkward_moment advancement for the scene's player,
        // looked up by its id on the player's server.
        Advancement awkward = scene.player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/awkward_moment"));
        assertTrue(scene.player.m_8960_().m_135996_(awkward).m_8193_());
    }

    @Test
    void slabbersSpawnOnSiftSoilButNeverNaturallyOnASculkBlob() {
        // This test alone builds its Scene in the level found by TheSiftDimension.LEVEL_KEY.
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY), 17000, 0);
        // Healthy sculk goes directly under the centre, so the first placement check sees that
        // block as its floor.
        scene.level.m_46597_(scene.centre.m_7495_(), ModBlocks.HEALTHY_SCULK.m_49966_());
        // Both placement checks pass the same seed-1 RandomSource, so the floor block is the only
        // input that differs between them.
        assertTrue(SpawnPlacements.m_217074_(ModEntities.SLABBER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
        // Swapping the floor for Blocks.f_220855_ makes SiftSculkBlobResidents report the centre
        // as blocking natural spawns. The identical check on the next lines must then fail.
        scene.level.m_46597_(scene.centre.m_7495_(), Blocks.f_220855_.m_49966_());
        assertTrue(SiftSculkBlobResidents.blocksNaturalSpawn(scene.level, scene.centre));
        assertFalse(SpawnPlacements.m_217074_(ModEntities.SLABBER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
    }

    @Test
    void aNuzzleTakesADyeAndStartsRed() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 18000, 0);
        NuzzleEntity nuzzle = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), 1.0D, 0.0D);
        // A freshly created nuzzle reports RED before anyone interacts with it.
        assertEquals(DyeColor.RED, nuzzle.m_29874_());
        // A one-item stack means the main hand must be empty once the nuzzle takes the dye, not
        // merely one smaller.
        scene.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42494_));
        scene.player.m_36157_(nuzzle, InteractionHand.MAIN_HAND);
        assertEquals(DyeColor.BLUE, nuzzle.m_29874_());
        assertTrue(scene.player.m_21205_().m_41619_());
    }

    @Test
    void aShornNuzzleRegrowsItsWoolOnAGrazingBlockButNotOnSiftslate() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 19300, 0);
        // Each nuzzle stands above exactly one of these floor blocks: coral growth under offset
        // +2, siftslate under offset -2.
        scene.level.m_46597_(scene.centre.m_7918_(2, -1, 0), ModBlocks.CORAL_GROWTH.m_49966_());
        scene.level.m_46597_(scene.centre.m_7918_(-2, -1, 0), ModBlocks.SIFTSLATE.m_49966_());
        NuzzleEntity grazing = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), 2.0D, 0.0D);
        NuzzleEntity onSlate = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), -2.0D, 0.0D);
        // Both nuzzles start with the flag that m_29875_ reads back set to true.
        grazing.m_29878_(true);
        onSlate.m_29878_(true);
        // Ticks in steps of 20, up to 40 steps (800 ticks), and stops as soon as the grazing
        // nuzzle's flag clears. The slate nuzzle got the same time, so its flag still being set
        // shows that the floor decides regrowth.
        for (int i = 0; i < 40 && grazing.m_29875_(); i++) TestLaunch.LAUNCHER.tick(20);
        assertFalse(grazing.m_29875_());
        assertTrue(onSlate.m_29875_());
    }

    @Test
    void aSlabberFedItsFoodFallsInLoveAndANuzzleFollowsItsFoodButNotAnotherItem() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 19600, 0);
        SlabberEntity slabber = scene.add(ModEntities.SLABBER.m_20615_(scene.level), 0.0D, 2.0D);
        NuzzleEntity nuzzle = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), 6.0D, 0.0D);
        // Items.f_42404_ is offered first and must not make the slabber fall in love. The nuzzle
        // six blocks away must still report m_26571_ true on its navigation.
        scene.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42404_));
        scene.player.m_36157_(slabber, InteractionHand.MAIN_HAND);
        TestLaunch.LAUNCHER.tick(1);
        assertFalse(slabber.m_27593_());
        assertTrue(nuzzle.m_21573_().m_26571_());
        // Two berries make the cost visible: feeding consumes one and leaves a count of 1. The
        // same held berries must set the nuzzle's navigation going, so m_26571_ turns false.
        scene.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.BLUBBY_BERRIES, 2));
        scene.player.m_36157_(slabber, InteractionHand.MAIN_HAND);
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(slabber.m_27593_());
        assertEquals(1, scene.player.m_21205_().m_41613_());
        assertFalse(nuzzle.m_21573_().m_26571_());
    }

    @Test
    void shearsShearANuzzleOfItsWoolOnce() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 19900, 0);
        NuzzleEntity nuzzle = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), 1.0D, 0.0D);
        scene.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42574_));
        // The box reaches 4 blocks past the centre block on every side, wide enough for wool
        // dropped by a nuzzle one block away.
        AABB around = new AABB(scene.centre).m_82400_(4.0D);
        scene.player.m_36157_(nuzzle, InteractionHand.MAIN_HAND);
        assertTrue(nuzzle.m_29875_());
        // Every item entity in the box counts as wool, so the test relies on nothing else having
        // dropped there.
        List<ItemEntity> wool = scene.level.m_6443_(ItemEntity.class, around, item -> true);
        assertFalse(wool.isEmpty());
        // Every drop must be red_wool, matching the RED colour a new nuzzle starts with.
        assertTrue(wool.stream().allMatch(item -> BuiltInRegistries.f_257033_.m_7981_(item.m_32055_().m_41720_()).equals(new ResourceLocation("red_wool"))));
        scene.player.m_36157_(nuzzle, InteractionHand.MAIN_HAND);
        // The second shearing must add no item entity, so the count in the box equals the first
        // count.
        assertEquals(wool.size(), scene.level.m_6443_(ItemEntity.class, around, item -> true).size());
    }
}
