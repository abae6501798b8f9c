/*
 * Renders the Seedling with SeedlingModel, scaled by SeedlingEntity.MODEL_SCALE through withScale,
 * and sets the inherited field f_114477_ to 0.336.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SeedlingEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Seedling at 0.8 model scale.
 */
public final class SeedlingRenderer extends GeoEntityRenderer<SeedlingEntity> {
    public SeedlingRenderer(EntityRendererProvider.Context context) {
        super(context, new SeedlingModel());

        withScale(SeedlingEntity.MODEL_SCALE);
        this.f_114477_ = 0.336F;
    }
}
