/*
 * Renders the Scavenger's projectile through GeckoLib with ScavengerProjectileModel and sets the
 * inherited field f_114477_ to 0 in the constructor.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renders the Scavenger's projectile without a shadow. */
public final class ScavengerProjectileRenderer extends GeoEntityRenderer<ScavengerProjectileEntity> {
    public ScavengerProjectileRenderer(EntityRendererProvider.Context context) {
        super(context, new ScavengerProjectileModel());
        this.f_114477_ = 0.0F;
    }
}
