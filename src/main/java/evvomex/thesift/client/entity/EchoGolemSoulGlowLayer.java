/*
 * A GeckoLib render layer that draws the golem's already baked model a second time with a separate
 * glow texture, only while hasSoulBlock is true.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.entity.EchoGolemEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Re-renders the golem with its glow texture at full brightness while it carries a soul block. */
public final class EchoGolemSoulGlowLayer extends GeoRenderLayer<EchoGolemEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("the_sift", "textures/entity/echo_golem/echo_golem_glow.png");

    public EchoGolemSoulGlowLayer(EchoGolemRenderer renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, EchoGolemEntity golem, BakedGeoModel model, RenderType renderType, MultiBufferSource buffer,
            VertexConsumer vertexConsumer, float partialTick, int packedLight, int packedOverlay) {
        // Checked every frame, so the glow appears and vanishes as soon as the golem gains or
        // loses its block.
        if (!golem.hasSoulBlock()) return;
        RenderType glowType = RenderType.m_110488_(TEXTURE);
        // A fresh buffer is taken for glowType, since the one passed in belongs to the base render
        // type. 0xF000F0 packs the highest block and sky light, which makes the pass full bright,
        // and colour factors of 1 leave the texture as it is.
        getRenderer().reRender(model, poseStack, buffer, golem, glowType, buffer.m_6299_(glowType), partialTick, 0xF000F0, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
