/*
 * GeckoLib renderer that draws the nester with NesterModel, scaled by NesterEntity.MODEL_SCALE,
 * and sets the inherited f_114477_ field to 0.475.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NesterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class NesterRenderer extends GeoEntityRenderer<NesterEntity> {
    public NesterRenderer(EntityRendererProvider.Context context) {
        super(context, new NesterModel());
        this.withScale(NesterEntity.MODEL_SCALE);
        this.f_114477_ = 0.475F;
    }
}
