/*
 * Renders the Pollinator's projectile through GeckoLib with PollinatorProjectileModel and sets the
 * inherited field f_114477_ to 0 in the constructor.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renders the Pollinator's projectile without a shadow. */
public final class PollinatorProjectileRenderer extends GeoEntityRenderer<PollinatorProjectileEntity> {
    public PollinatorProjectileRenderer(EntityRendererProvider.Context context) {
        super(context, new PollinatorProjectileModel());
        this.f_114477_ = 0.0F;
    }
}
