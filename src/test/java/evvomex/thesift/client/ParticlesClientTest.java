/*
 * Client particle checks. Every mod particle type must have a provider, willow leaves must live
 * out their lifetime and must land on blocks, and the Sift wastes must make ambient notes. A drool
 * drop must fade once its cloud is gone, and willow foliage over air must drop leaves. All tests
 * share the client's particle engine and level. Each one removes the particles it expects to
 * outlive it, so counts taken by other tests stay right.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.client.particle.SiftNoteParticle;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.particle.WillowLeafParticle;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ParticlesClientTest {
    @Test
    void theModsParticleTypesHaveProvidersAndAFallingLeafLivesOutItsLifetime() {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        // Every particle type the mod registers is listed, so a new type without a provider fails
        // here.
        for (RegistryObject<SimpleParticleType> type : List.of(ModParticles.WILLOW_LEAF, ModParticles.ASH_WILLOW_LEAF,
                ModParticles.SIFT_PARALLAX, ModParticles.SIFT_NOTE, ModParticles.SOUND_WAVE, ModParticles.SINGER_SOUND_WAVE,
                ModParticles.CANYON_SOUL, ModParticles.SOUL_FRAGMENT, ModParticles.ICHOR_SURFACE_MIST, ModParticles.ICHOR_BUBBLE,
                ModParticles.ICHOR_SPLASH, ModParticles.ICHOR_RAIN_SPLASH, ModParticles.ICHOR_SOUL_SURFACE, ModParticles.ICHOR_SOUL_RISING,
                ModParticles.ICHOR_SOUL_BODY, ModParticles.POLLINATOR_DROOL)) {
            // The message is the type's id, so a failure names the type that has no provider.
            assertTrue(engine.f_107293_.containsKey(type.get()), type.getId().toString());
        }

        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        level.m_7106_(ModParticles.WILLOW_LEAF.get(), 0.5, 100.0, 0.5, 0.0, 0.0, 0.0);
        // The count covers every particle in the engine, so this relies on the engine holding
        // nothing else at the start. The leaf is still alive after 100 ticks and gone after 200.
        ClientTestLaunch.CLIENT.tick(100);
        assertEquals(1, engine.particles.size());
        ClientTestLaunch.CLIENT.tick(100);
        assertEquals(0, engine.particles.size());
    }

    @Test
    void aFallingWillowLeafLandsOnTheBlocksBelowAndGoesWhileOneOverOpenAirFallsOn() {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        // A 3-by-3 platform at y 80 spans x and z from -41 to -39. Its top is at 81, half a block
        // below the landing leaf.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-41, 80, -41), new BlockPos(-39, 80, -39))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 0);
        Particle landing = engine.m_107370_(ModParticles.WILLOW_LEAF.get(), -39.5, 81.5, -39.5, 0.0, 0.0, 0.0);
        // This leaf is 20 blocks away on both axes, over open air, and falls from the same height.
        Particle falling = engine.m_107370_(ModParticles.WILLOW_LEAF.get(), -59.5, 81.5, -59.5, 0.0, 0.0, 0.0);
        // The engine is ticked directly, 60 times, without ticking the rest of the client.
        for (int tick = 0; tick < 60; tick++) engine.m_107388_();
        assertFalse(landing.m_107276_());
        assertTrue(falling.m_107276_());
        // Only the falling leaf is still alive, so only it needs removing.
        engine.particles.remove(falling);
    }

    @Test
    void theSiftsWastesSoundAmbientNotesAroundThePlayer() {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        ClientLevel sift = new ClientLevel(TheSiftDimension.LEVEL_KEY);
        Holder<Biome> wastes = ClientTestLaunch.CLIENT.launcher.server.m_206579_().m_175515_(Registries.f_256952_).m_246971_(TheSiftDimension.SIFT_WASTES);
        // Chunks -3 to 3 on both axes, 112 blocks across around the origin, are filled with the
        // wastes biome. Every sample around the player at (0, 64, 0) then lands in the wastes.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) sift.m_6325_(x, z).m_183442_((qx, qy, qz, sampler) -> wastes, null);
        // The ambient step at (0, 64, 0) runs at most 100 times and stops as soon as a note
        // particle exists.
        for (int tick = 0; tick < 100 && engine.particles.stream().noneMatch(SiftNoteParticle.class::isInstance); tick++) sift.m_104784_(0, 64, 0);
        // removeIf both checks that a note was spawned and clears every note for later tests.
        assertTrue(engine.particles.removeIf(SiftNoteParticle.class::isInstance));
    }

    @Test
    void aDroolDropFadesSoonAfterItsCloudIsGoneAndOutlivesThatWithoutOne() {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        AreaEffectCloud cloud = new AreaEffectCloud(level, 3.5, 90.0, 3.5);
        cloud.m_19724_(ModParticles.POLLINATOR_DROOL.get());
        // The cloud is added under id -77, the same id the removal below uses.
        level.m_104739_(-77, cloud);
        // The tied drop starts at the cloud's own position, and the loose one starts 6 blocks away
        // on both axes with no cloud.
        Particle tied = engine.m_107370_(ModParticles.POLLINATOR_DROOL.get(), 3.5, 90.0, 3.5, 0.0, 0.0, 0.0);
        Particle loose = engine.m_107370_(ModParticles.POLLINATOR_DROOL.get(), 9.5, 90.0, 9.5, 0.0, 0.0, 0.0);
        level.m_171642_(-77, Entity.RemovalReason.DISCARDED);
        for (int tick = 0; tick < 17; tick++) engine.m_107388_();
        assertFalse(tied.m_107276_());
        // 17 ticks after the cloud is removed, the tied drop is gone while the loose one still
        // lives.
        assertTrue(loose.m_107276_());
        engine.particles.remove(loose);
    }

    @Test
    void willowFoliageOverOpenAirDropsItsLeaves() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos centre = ClientTestLaunch.CLIENT.client.f_91074_.m_20183_().m_7918_(0, 5, 0);
        // A 9-by-9 canopy, five blocks above the player's block, centred on it.
        Iterable<BlockPos> canopy = BlockPos.m_121940_(centre.m_7918_(-4, 0, -4), centre.m_7918_(4, 0, 4));
        for (BlockPos pos : canopy) level.m_7731_(pos, ModBlocks.ASH_WILLOW_FOLIAGE.m_49966_(), 0);
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        // Each tick drops a leaf only by chance, so it watches for one over up to 100 ticks.
        boolean leaves = false;
        for (int tick = 0; tick < 100 && !leaves; tick++) {
            ClientTestLaunch.CLIENT.tick(1);
            leaves = engine.particles.stream().anyMatch(WillowLeafParticle.class::isInstance);
        }
        // The canopy is cleared before the assert, so a failed check does not leave it over the
        // player for later tests.
        for (BlockPos pos : canopy) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0);
        engine.particles.clear();
        assertTrue(leaves);
    }
}
