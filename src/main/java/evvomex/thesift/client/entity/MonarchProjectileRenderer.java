/*
 * Renders monarch projectiles with MonarchProjectileModel at MonarchProjectileEntity.MODEL_SCALE,
 * and per entity chooses which render type carries the texture.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchProjectileEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MonarchProjectileRenderer extends GeoEntityRenderer<MonarchProjectileEntity> {
    public MonarchProjectileRenderer(EntityRendererProvider.Context context, boolean summon) {
        super(context, new MonarchProjectileModel(summon));
        this.withScale(MonarchProjectileEntity.MODEL_SCALE);
        this.f_114477_ = 0.0F;
    }

    @Override
    public RenderType getRenderType(MonarchProjectileEntity entity, ResourceLocation texture, MultiBufferSource buffers, float partialTick) {
        // When entity.m_20145_() is false, the texture is drawn with RenderType.m_234338_. When it
        // is true, GeckoLib's default render type is kept. This choice is made again on every
        // frame.
        return entity.m_20145_()
                ? super.getRenderType(entity, texture, buffers, partialTick)
                : RenderType.m_234338_(texture);
    }
}
