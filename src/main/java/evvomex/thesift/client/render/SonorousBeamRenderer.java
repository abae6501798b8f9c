/*
 * Renders a square column above any block entity it is registered for, as four textured sides
 * sharing one scrolling v range. The v offset depends only on game time and partial, so all beams
 * scroll in step. vertex writes every corner with the same colour, overlay, light and normal.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix4f;

/**
 * The sonorous deepslate's beam: a thin sculk-teal column rising from the block, drawn like a
 * beacon's beam with its texture scrolling up over time.
 */
public final class SonorousBeamRenderer implements BlockEntityRenderer<BlockEntity> {
    private static final ResourceLocation BEAM = new ResourceLocation("textures/entity/beacon_beam.png");
    private static final int HEIGHT = 16;
    private static final float HALF_WIDTH = 0.1F;

    public SonorousBeamRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(BlockEntity entity, float partial, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110460_(BEAM, true));
        Matrix4f pose = poses.m_85850_().m_252922_();
        // The texture climbs half a repeat a second.
        float v0 = -((entity.m_58904_().m_46467_() % 40L) + partial) / 40.0F, v1 = v0 + HEIGHT;
        // Each row holds the signs of two corners, so each side runs from one corner of the
        // 0.2-wide square centred on the block to the next; the first goes from (0.4, 0.4) to
        // (0.6, 0.4).
        float[][] sides = {{-1, -1, 1, -1}, {1, -1, 1, 1}, {1, 1, -1, 1}, {-1, 1, -1, -1}};
        for (float[] side : sides) {
            float xa = 0.5F + side[0] * HALF_WIDTH, za = 0.5F + side[1] * HALF_WIDTH;
            float xb = 0.5F + side[2] * HALF_WIDTH, zb = 0.5F + side[3] * HALF_WIDTH;
            // The sides start at y = 1, on top of the block, and rise HEIGHT blocks to y = 17,
            // with v1 at the bottom and v0 at the top.
            vertex(buffer, pose, xa, 1.0F, za, 0.0F, v1);
            vertex(buffer, pose, xb, 1.0F, zb, 1.0F, v1);
            vertex(buffer, pose, xb, 1.0F + HEIGHT, zb, 1.0F, v0);
            vertex(buffer, pose, xa, 1.0F + HEIGHT, za, 0.0F, v0);
        }
    }

    private static void vertex(VertexConsumer buffer, Matrix4f pose, float x, float y, float z, float u, float v) {
        buffer.m_252986_(pose, x, y, z).m_85950_(0.37F, 0.89F, 0.86F, 0.6F).m_7421_(u, v).m_86008_(655360).m_85969_(0xF000F0)
                .m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public boolean m_5932_(BlockEntity entity) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 256;
    }
}
