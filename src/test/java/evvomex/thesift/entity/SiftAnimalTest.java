package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SiftAnimalTest {
    @Test
    void aSlabberLicksAPlayerInFrontOfIt() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 16000, 0);
        SlabberEntity slabber = scene.add(ModEntities.SLABBER.m_20615_(scene.level), 0.0D, -1.5D);
        boolean licked = false;
        for (int i = 0; i < 260 && !licked; i++) {
            TestLaunch.LAUNCHER.tick(1);
            licked = slabber.isLicking();
        }
        assertTrue(licked);
        Advancement awkward = scene.player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/awkward_moment"));
        assertTrue(scene.player.m_8960_().m_135996_(awkward).m_8193_());
    }

    @Test
    void slabbersSpawnOnSiftSoilButNeverNaturallyOnASculkBlob() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY), 17000, 0);
        scene.level.m_46597_(scene.centre.m_7495_(), ModBlocks.HEALTHY_SCULK.m_49966_());
        assertTrue(SpawnPlacements.m_217074_(ModEntities.SLABBER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
        scene.level.m_46597_(scene.centre.m_7495_(), Blocks.f_220855_.m_49966_());
        assertTrue(SiftSculkBlobResidents.blocksNaturalSpawn(scene.level, scene.centre));
        assertFalse(SpawnPlacements.m_217074_(ModEntities.SLABBER, scene.level, MobSpawnType.NATURAL, scene.centre, RandomSource.m_216335_(1L)));
    }

    @Test
    void aNuzzleTakesADyeAndStartsRed() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 18000, 0);
        NuzzleEntity nuzzle = scene.add(ModEntities.NUZZLE.m_20615_(scene.level), 1.0D, 0.0D);
        assertEquals(DyeColor.RED, nuzzle.m_29874_());
        scene.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42494_));
        scene.player.m_36157_(nuzzle, InteractionHand.MAIN_HAND);
        assertEquals(DyeColor.BLUE, nuzzle.m_29874_());
        assertTrue(scene.player.m_21205_().m_41619_());
    }
}
