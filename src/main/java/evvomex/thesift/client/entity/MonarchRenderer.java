/*
 * Renders the monarch in a plain or echo variant chosen at construction. The flag is passed to
 * MonarchModel for the base texture, adds a glow layer with a separate emissive texture only for
 * the echo variant, and switches the base render type in getRenderType.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class MonarchRenderer extends GeoEntityRenderer<MonarchEntity> {
    private final boolean echoVariant;

    public MonarchRenderer(EntityRendererProvider.Context context, boolean echo) {
        super(context, new MonarchModel(echo));
        this.echoVariant = echo;
        this.withScale(MonarchEntity.MODEL_SCALE);
        this.f_114477_ = 0.85F;
        if (echo) {
            // The anonymous layer ignores its entity and always draws the echo emissive texture
            // with RenderType.m_110488_.
            this.addRenderLayer(new AutoGlowingGeoLayer<>(this) {
                @Override
                protected RenderType getRenderType(MonarchEntity entity) {
                    return RenderType.m_110488_(new ResourceLocation("the_sift", "textures/entity/monarch/monarch_echo_emissive.png"));
                }
            });
        }
    }

    @Override
    public RenderType getRenderType(MonarchEntity entity, ResourceLocation texture, MultiBufferSource buffers, float partialTick) {
        // Only the echo variant with m_20145_() false uses RenderType.m_110473_. The plain
        // variant, and any entity for which m_20145_() is true, falls back to the superclass
        // choice.
        return this.echoVariant && !entity.m_20145_()
                ? RenderType.m_110473_(texture)
                : super.getRenderType(entity, texture, buffers, partialTick);
    }
}
