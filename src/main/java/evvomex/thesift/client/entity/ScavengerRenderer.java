/*
 * Renders the Scavenger with ScavengerModel at ScavengerEntity.MODEL_SCALE, applied through
 * withScale, and sets the inherited field f_114477_ to 0.595.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renders the Scavenger at double model scale. */
public final class ScavengerRenderer extends GeoEntityRenderer<ScavengerEntity> {
    public ScavengerRenderer(EntityRendererProvider.Context context) {
        super(context, new ScavengerModel());

        withScale(ScavengerEntity.MODEL_SCALE);

        this.f_114477_ = 0.595F;
    }
}
