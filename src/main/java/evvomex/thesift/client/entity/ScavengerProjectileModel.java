/*
 * Gives GeckoLib the resources for the Scavenger's projectile: its own texture, but the Pollinator
 * projectile's geometry and animation files. It also uses the same m_110473_ render type as
 * PollinatorProjectileModel.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Resource paths for the Scavenger's projectile, reusing the Pollinator projectile geometry. */
public final class ScavengerProjectileModel
        extends GeoModel<ScavengerProjectileEntity> {
    @Override
    public RenderType getRenderType(ScavengerProjectileEntity animatable, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

    @Override
    public ResourceLocation getModelResource(ScavengerProjectileEntity projectile) {
        // This geometry file is shared with PollinatorProjectileModel, so changing it changes both
        // projectiles, and the Scavenger texture must still fit it.
        return new ResourceLocation("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScavengerProjectileEntity projectile) {
        return new ResourceLocation("the_sift",
                "textures/entity/scavenger/scavenger_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScavengerProjectileEntity animatable) {
        return new ResourceLocation("the_sift",
                "animations/pollinator_projectile.animation.json");
    }
}
