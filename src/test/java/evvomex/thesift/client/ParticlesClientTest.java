package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.particle.WillowLeafParticle;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ParticlesClientTest {
    @Test
    void theModsParticleTypesHaveProvidersAndAFallingLeafLivesOutItsLifetime() {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        for (RegistryObject<SimpleParticleType> type : List.of(ModParticles.WILLOW_LEAF, ModParticles.ASH_WILLOW_LEAF,
                ModParticles.SIFT_PARALLAX, ModParticles.SIFT_NOTE, ModParticles.SOUND_WAVE, ModParticles.SINGER_SOUND_WAVE,
                ModParticles.CANYON_SOUL, ModParticles.SOUL_FRAGMENT, ModParticles.ICHOR_SURFACE_MIST, ModParticles.ICHOR_BUBBLE,
                ModParticles.ICHOR_SPLASH, ModParticles.ICHOR_RAIN_SPLASH, ModParticles.ICHOR_SOUL_SURFACE, ModParticles.ICHOR_SOUL_RISING,
                ModParticles.ICHOR_SOUL_BODY, ModParticles.POLLINATOR_DROOL)) {
            assertTrue(engine.f_107293_.containsKey(type.get()), type.getId().toString());
        }

        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        level.m_7106_(ModParticles.WILLOW_LEAF.get(), 0.5, 100.0, 0.5, 0.0, 0.0, 0.0);
        ClientTestLaunch.CLIENT.tick(100);
        assertEquals(1, engine.particles.size());
        ClientTestLaunch.CLIENT.tick(100);
        assertEquals(0, engine.particles.size());
    }

    @Test
    void willowFoliageOverOpenAirDropsItsLeaves() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos centre = ClientTestLaunch.CLIENT.client.f_91074_.m_20183_().m_7918_(0, 5, 0);
        Iterable<BlockPos> canopy = BlockPos.m_121940_(centre.m_7918_(-4, 0, -4), centre.m_7918_(4, 0, 4));
        for (BlockPos pos : canopy) level.m_7731_(pos, ModBlocks.ASH_WILLOW_FOLIAGE.m_49966_(), 0);
        ClientTestLaunch.CLIENT.tick(20);
        for (BlockPos pos : canopy) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0);
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        boolean leaves = engine.particles.stream().anyMatch(WillowLeafParticle.class::isInstance);
        engine.particles.clear();
        assertTrue(leaves);
    }
}
