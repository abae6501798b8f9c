/*
 * Renders a mini rift as a single cube drawn through RiftRenderTypes and scaled by how far the
 * entity has opened. The texture lookup and the draw call both use the entity's background
 * variant. Nothing is drawn while the rift is fully closed.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.entity.MiniRiftEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class MiniRiftRenderer extends EntityRenderer<MiniRiftEntity> {
    /**
     * The cube is 0.8 units wide on each axis and centred on the entity origin. It is built once
     * and shared by every draw.
     */
    private static final RiftMesh CUBE = new RiftMesh(List.of(new RiftAssetModel.Box(-0.4F, -0.4F, -0.4F, 0.4F, 0.4F, 0.4F)));

    public MiniRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    protected int m_6086_(MiniRiftEntity entity, BlockPos pos) {
        // Returns 15 for every position rather than reading a value from the world.
        return 15;
    }

    @Override
    public ResourceLocation m_5478_(MiniRiftEntity entity) {
        return RiftRenderTypes.texture(true, entity.getBackgroundVariant());
    }

    @Override
    public void m_7392_(MiniRiftEntity entity, float yaw, float partial, PoseStack poses, MultiBufferSource buffers, int light) {
        float open = entity.getOpenScale(partial);
        // A zero or negative open scale draws nothing and never touches the pose stack, so there
        // is no push to balance.
        if (open <= 0.0F) {
            return;
        }
        poses.m_85836_();
        // Smoothstep easing of the opening scale
        float size = open * open * (3.0F - 2.0F * open);
        poses.m_85841_(size, size, size);
        RiftRenderTypes.draw(CUBE, poses.m_85850_(), buffers, true, true, entity.getBackgroundVariant());
        // Popping here undoes the scale so it does not carry over into whatever renders after the
        // rift.
        poses.m_85849_();
    }
}
