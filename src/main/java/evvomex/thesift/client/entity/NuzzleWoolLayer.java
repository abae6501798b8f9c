/*
 * Adds a second GeckoLib pass that redraws the already baked Nuzzle model with the wool texture,
 * tinted by NuzzleWoolColor. NuzzleRenderer's constructor registers the layer. On each render call
 * the layer unpacks the packed colour into red, green and blue floats for reRender and skips the
 * pass entirely for sheared or invisible Nuzzles.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.entity.NuzzleEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Re-renders the model with the wool texture, tinted by the fleece colour. */
public final class NuzzleWoolLayer extends GeoRenderLayer<NuzzleEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "the_sift", "textures/entity/nuzzle/nuzzle_wool.png");

    public NuzzleWoolLayer(NuzzleRenderer renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, NuzzleEntity nuzzle, BakedGeoModel model,
            RenderType renderType, MultiBufferSource buffer, VertexConsumer vertexConsumer,
            float partialTick, int packedLight, int packedOverlay) {
        // A sheared (m_29875_) or invisible (m_20145_) Nuzzle gets no wool pass at all.
        if (nuzzle.m_29875_() || nuzzle.m_20145_()) {
            return;
        }

        // The wool pass takes a fresh buffer from its own render type instead of the
        // vertexConsumer passed in, so the wool vertices go to the wool texture.
        RenderType woolType = RenderType.m_110464_(TEXTURE);
        int color = NuzzleWoolColor.get(nuzzle, partialTick);

        // Each 8-bit channel is divided by 255, so a colour of 0xFFFF7F00 tints with 1.0, about
        // 0.498 and 0.0. Alpha is fixed at 1.
        getRenderer().reRender(
                model, poseStack, buffer, nuzzle, woolType, buffer.m_6299_(woolType),
                partialTick, packedLight, packedOverlay,
                (color >> 16 & 255) / 255.0F,
                (color >> 8 & 255) / 255.0F,
                (color & 255) / 255.0F, 1.0F);
    }
}
