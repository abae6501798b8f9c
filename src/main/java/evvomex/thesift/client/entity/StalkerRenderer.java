/*
 * Renders the stalker through GeckoLib with StalkerModel, scaled by StalkerEntity.MODEL_SCALE, and
 * sets one inherited renderer field to a fixed value.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.StalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class StalkerRenderer extends GeoEntityRenderer<StalkerEntity> {
    public StalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new StalkerModel());
        withScale(StalkerEntity.MODEL_SCALE);
        f_114477_ = 0.45499998F;
    }
}
