/*
 * Checks how the Sift portal block draws on the client, and what breaking it spawns. The helper
 * places a portal in the client level at a fixed spot and renders its block entity once into a
 * buffer source that counts vertices for each render type. The tests compare those counts for an
 * active portal, a lone inactive one and an inactive one with a block under it. Each test clears
 * what it placed.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.client.particle.SiftParallaxParticle;
import evvomex.thesift.client.render.SiftPortalRenderTypes;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SiftPortalClientTest {
    private final ClientLevel level = ClientTestLaunch.CLIENT.client.f_91073_;
    private final BlockPos pos = new BlockPos(44, 70, -9);

    /** The vertices the portal block's renderer writes, by render type. */
    private Map<RenderType, Integer> draw(boolean active) {
        // Each call replaces the block at pos, so calls only differ by ACTIVE and by whatever
        // blocks are next to the portal.
        level.m_7731_(pos, ModBlocks.SIFT_PORTAL.m_49966_().m_61124_(SiftPortalBlock.ACTIVE, active), 0);
        Map<RenderType, Integer> vertices = new HashMap<>();
        // The partial tick is 0 and the pose stack is new. Each render type the renderer asks for
        // gets a consumer that adds one to that type's count for every vertex position written.
        ClientTestLaunch.CLIENT.client.m_167982_().m_112267_(level.m_7702_(pos), 0.0F, new PoseStack(), type -> new VertexConsumer() {
            @Override
            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                vertices.merge(type, 1, Integer::sum);
                return this;
            }
        });
        // Types that were never asked for are missing from the map, so callers read them with a
        // default of 0.
        return vertices;
    }

    @Test
    void anActivePortalMasksDepthAndAnInactiveOneRimsOnlyTheReinforcedDeepslateItTouches() {
        assertTrue(draw(true).getOrDefault(SiftPortalRenderTypes.DEPTH, 0) > 0);
        // On its own, an inactive portal draws nothing in the CORE type.
        assertEquals(0, draw(false).getOrDefault(SiftPortalRenderTypes.CORE, 0));
        // The block placed directly below is the only neighbour, so any CORE vertices come from
        // that contact.
        level.m_7731_(pos.m_7495_(), Blocks.f_220863_.m_49966_(), 0);
        Map<RenderType, Integer> framed = draw(false);
        assertTrue(framed.getOrDefault(SiftPortalRenderTypes.CORE, 0) > 0);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 0);
        level.m_7731_(pos.m_7495_(), Blocks.f_50016_.m_49966_(), 0);
        // The framed counts were taken before the cleanup, so checking them now is still valid. An
        // inactive portal never draws the DEPTH type, even with a frame.
        assertEquals(0, framed.getOrDefault(SiftPortalRenderTypes.DEPTH, 0));
    }

    @Test
    void breakingAPortalBlockScattersItsParallaxBits() {
        level.m_7731_(pos, ModBlocks.SIFT_PORTAL.m_49966_().m_61124_(SiftPortalBlock.ACTIVE, true), 0);
        List<Particle> particles = ClientTestLaunch.CLIENT.client.f_91061_.particles;
        // The client's destroy call must report that the block broke; the particles are spawned
        // during this call.
        assertTrue(ClientTestLaunch.CLIENT.client.f_91072_.m_105267_(pos));
        // Exactly 48 parallax particles are spawned for one broken block.
        assertEquals(48, particles.stream().filter(SiftParallaxParticle.class::isInstance).count());
        particles.removeIf(SiftParallaxParticle.class::isInstance);
    }
}
