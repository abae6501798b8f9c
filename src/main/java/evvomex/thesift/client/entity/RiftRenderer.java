/*
 * Draws a rift entity as a box mesh through RiftRenderTypes instead of a GeckoLib model. Each
 * frame reads the rift's open scale: nothing is drawn at zero or below, the shared full-size mesh
 * is used at one or above, and a mesh is rebuilt from RiftAssetModel boxes for any scale in
 * between. Both the texture and the draw call depend on targetsSift and the background variant, so
 * the two must agree.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.entity.RiftEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Renders a rift portal, scaling its mesh while it opens. */
public final class RiftRenderer extends EntityRenderer<RiftEntity> {
    /**
     * Built once when the class loads and reused for every fully open rift, so only rifts that are
     * partly open build a mesh each frame.
     */
    private static final RiftMesh OPEN =
            new RiftMesh(RiftAssetModel.INSTANCE.boxes(1.0F));

    public RiftRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    /** A portal always renders at full block light. */
    @Override
    protected int m_6086_(RiftEntity rift, BlockPos position) {
        return 15;
    }

    @Override
    public ResourceLocation m_5478_(RiftEntity rift) {
        return RiftRenderTypes.texture(rift.targetsSift(), rift.getBackgroundVariant());
    }

    @Override
    public boolean m_5523_(
            RiftEntity rift,
            Frustum frustum,
            double cameraX,
            double cameraY,
            double cameraZ
    ) {
        // The visibility test uses the portal bounds passed through m_82400_ with 4.0, not the
        // entity's own box, so a large portal is not culled just because the entity's box is out
        // of view.
        return frustum.m_113029_(rift.getPortalBounds().m_82400_(4.0D));
    }

    @Override
    public void m_7392_(
            RiftEntity rift,
            float yaw,
            float tickDelta,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    ) {
        float scale = rift.getOpenScale(tickDelta);
        if (scale <= 0.0F) {
            return;
        }

        // For example, a scale of 0.5 builds a new RiftMesh from boxes(0.5) for this frame only,
        // while a scale of 1.2 reuses OPEN, which was built at 1.0.
        RiftMesh frame = scale >= 1.0F ? OPEN
                : new RiftMesh(RiftAssetModel.INSTANCE.boxes(scale));
        RiftRenderTypes.draw(
                frame,
                poseStack.m_85850_(),
                bufferSource,
                rift.isLongAlongX(),
                rift.targetsSift(),
                rift.getBackgroundVariant()
        );
    }
}
