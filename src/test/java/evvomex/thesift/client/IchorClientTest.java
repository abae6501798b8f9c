/*
 * Exercises the ichor fluid on the client: the UVs of its quad, the cauldron's surface height, the
 * particles a pool and a player give off, the air bubble HUD, and splash and trail particles. Most
 * tests write ichor straight into the client level, tick or render the shared client, then set the
 * spot back before asserting, so a failed check leaves no fluid behind for later tests. The
 * recording VertexConsumer subclasses keep only the position or UV calls a test needs. shows ticks
 * the client, checks for a particle kind and clears the particle list, so each test that uses it
 * ends with an empty engine.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.particle.IchorSoulParticle;
import evvomex.thesift.client.particle.IchorSurfaceParticle;
import evvomex.thesift.client.particle.IchorFluidParticle;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.junit.jupiter.api.Test;

class IchorClientTest {
    @Test
    void anIchorQuadTakesTheWorldAnchoredUvsOfItsCorners() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos pos = new BlockPos(37, 70, -5);
        FluidState ichor = ModFluids.ICHOR.get().m_76145_();
        List<double[]> corners = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        VertexConsumer buffer = new VertexConsumer() {
            @Override
            public VertexConsumer m_5483_(double x, double y, double z) {
                corners.add(new double[] {x, z});
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                uvs.add(new float[] {u, v});
                return this;
            }
        };
        // Hands the ichor source's block state and fluid state at pos to the block renderer, with
        // the recording buffer.
        ClientTestLaunch.CLIENT.client.m_91289_().m_234363_(pos, level, buffer, ichor.m_76188_(), ichor);
        // A lone ichor block must yield exactly four UVs, one quad.
        assertEquals(4, uvs.size());
        for (int i = 0; i < 4; i++) {
            // For x 37, 37 & 15 is 5, so each corner's x minus 5 must equal its U; for z -5, -5 &
            // 15 is 11, and the corner's z minus 11 must equal its V.
            assertEquals(corners.get(i)[0] - (pos.m_123341_() & 15), uvs.get(i)[0], 1.0E-5);
            assertEquals(corners.get(i)[1] - (pos.m_123343_() & 15), uvs.get(i)[1], 1.0E-5);
        }
    }

    @Test
    void anIchorCauldronDrawsItsSurfaceAtTheHeightOfItsLevel() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos pos = new BlockPos(40, 70, -7);
        // Writes an ichor cauldron whose f_153514_ value is 2.
        level.m_7731_(pos, ModBlocks.ICHOR_CAULDRON.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, 2), 0);
        List<Float> heights = new ArrayList<>();
        ClientTestLaunch.CLIENT.client.m_167982_().m_112267_(level.m_7702_(pos), 0.0F, new PoseStack(), type -> new VertexConsumer() {
            @Override
            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                heights.add(y);
                return this;
            }
        });
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0);
        // The four surface vertices must all sit at y 0.75 for that value of 2.
        assertEquals(List.of(0.75F, 0.75F, 0.75F, 0.75F), heights);
    }

    @Test
    void anIchorPoolAroundThePlayerGivesOffMistAndSouls() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos centre = ClientTestLaunch.CLIENT.client.f_91074_.m_20183_().m_6625_(3);
        List<BlockPos> pool = new ArrayList<>();
        // A 16 by 16 square, offsets -8 to 7, three blocks below the player. Each position is
        // stored as its own copy because the loop hands back one reused position.
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-8, 0, -8), centre.m_7918_(7, 0, 7))) pool.add(pos.m_7949_());
        pool.forEach(pos -> level.m_7731_(pos, ModFluids.ICHOR.get().m_76145_().m_76188_(), 0));
        ClientTestLaunch.CLIENT.tick(40);
        pool.forEach(pos -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0));
        List<Particle> particles = ClientTestLaunch.CLIENT.client.f_91061_.particles;
        assertTrue(particles.stream().anyMatch(IchorSurfaceParticle.class::isInstance));
        assertTrue(particles.stream().anyMatch(IchorSoulParticle.class::isInstance));
        // Removes only the two ichor particle kinds, so later tests can't pass on particles this
        // one made.
        particles.removeIf(particle -> particle instanceof IchorSurfaceParticle || particle instanceof IchorSoulParticle);
    }

    @Test
    void thePlayersAirShowsAsIchorBubblesWhileItsEyesAreInIchor() {
        LocalPlayer player = ClientTestLaunch.CLIENT.client.f_91074_;
        BlockPos eyes = BlockPos.m_274561_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        ForgeGui gui = (ForgeGui) ClientTestLaunch.CLIENT.client.f_91065_;
        ClientTestLaunch.CLIENT.render();
        // The right side of the HUD stands 39 high with no ichor at the eyes and 49 with it, so
        // the bubble row adds 10.
        assertEquals(39, gui.rightHeight);
        player.m_9236_().m_7731_(eyes, ModFluids.ICHOR.get().m_76145_().m_76188_(), 0);
        ClientTestLaunch.CLIENT.render();
        player.m_9236_().m_7731_(eyes, Blocks.f_50016_.m_49966_(), 0);
        assertEquals(49, gui.rightHeight);
    }

    @Test
    void aPlayerStandingInIchorBleedsSouls() {
        LocalPlayer player = ClientTestLaunch.CLIENT.client.f_91074_;
        BlockPos feet = player.m_20183_();
        player.m_9236_().m_7731_(feet, ModFluids.ICHOR.get().m_76145_().m_76188_(), 0);
        // Four ticks with ichor at the player's feet must leave at least one soul particle.
        ClientTestLaunch.CLIENT.tick(4);
        player.m_9236_().m_7731_(feet, Blocks.f_50016_.m_49966_(), 0);
        assertTrue(ClientTestLaunch.CLIENT.client.f_91061_.particles.stream().anyMatch(IchorSoulParticle.class::isInstance));
    }

    /** Whether a particle of the kind shows after the ticks; the particles are cleared after. */
    private static boolean shows(Class<? extends Particle> kind, int ticks) {
        ParticleEngine engine = ClientTestLaunch.CLIENT.client.f_91061_;
        ClientTestLaunch.CLIENT.tick(ticks);
        boolean shown = engine.particles.stream().anyMatch(kind::isInstance);
        engine.particles.clear();
        return shown;
    }

    @Test
    void aPlayerComingIntoIchorSplashesIchor() {
        LocalPlayer player = ClientTestLaunch.CLIENT.client.f_91074_;
        BlockPos feet = player.m_20183_();
        // A tick without ichor comes first, so the next tick is the one in which the player comes
        // into it.
        ClientTestLaunch.CLIENT.tick(1);
        player.m_9236_().m_7731_(feet, ModFluids.ICHOR.get().m_76145_().m_76188_(), 0);
        boolean splashed = shows(IchorFluidParticle.class, 1);
        player.m_9236_().m_7731_(feet, Blocks.f_50016_.m_49966_(), 0);
        assertTrue(splashed);
    }

    @Test
    void aDroolGlobSinkingThroughIchorLeavesATrailOfIchorBubbles() {
        ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
        BlockPos pos = ClientTestLaunch.CLIENT.client.f_91074_.m_20183_().m_7918_(-5, 3, 0);
        level.m_7731_(pos, ModFluids.ICHOR.get().m_76145_().m_76188_(), 0);
        PollinatorProjectileEntity glob = ModEntities.POLLINATOR_PROJECTILE.m_20615_(level);
        // The glob starts 0.6 above the base of the ichor block, centred on x and z, moving down
        // at 0.3.
        glob.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.6D, pos.m_123343_() + 0.5D);
        glob.m_20256_(new Vec3(0.0D, -0.3D, 0.0D));
        // As the server's spawn reaches the client.
        level.m_104739_(990001, glob);
        boolean trail = shows(IchorFluidParticle.class, 1);
        // Removes the glob under the same id it was added with, so it doesn't linger in the client
        // level.
        level.m_171642_(990001, Entity.RemovalReason.DISCARDED);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0);
        assertTrue(trail);
    }
}
