/*
 * Renders the Pollinator with PollinatorModel, scaled by PollinatorEntity.MODEL_SCALE through
 * withScale, and sets the inherited field f_114477_ to 0.3375.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the Pollinator.
 */
public final class PollinatorRenderer extends GeoEntityRenderer<PollinatorEntity> {
    public PollinatorRenderer(EntityRendererProvider.Context context) {
        super(context, new PollinatorModel());

        withScale(PollinatorEntity.MODEL_SCALE);
        this.f_114477_ = 0.3375F;
    }
}
