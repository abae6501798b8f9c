/*
 * Points GeckoLib at the projectile's geometry, texture and animation files in the "the_sift"
 * namespace, and overrides the render type the renderer requests. Each getter builds a new
 * ResourceLocation per call and ignores the projectile passed in.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorProjectileEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Resource paths and render type for the Pollinator's projectile. */
public final class PollinatorProjectileModel
        extends GeoModel<PollinatorProjectileEntity> {
    /**
     * The render type comes from RenderType.m_110473_ on the given texture instead of the GeoModel
     * default; ScavengerProjectileModel makes the same choice.
     */
    @Override
    public RenderType getRenderType(PollinatorProjectileEntity animatable, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

    @Override
    public ResourceLocation getModelResource(PollinatorProjectileEntity projectile) {
        return new ResourceLocation("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PollinatorProjectileEntity projectile) {
        return new ResourceLocation("the_sift",
                "textures/entity/pollinator/pollinator_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PollinatorProjectileEntity animatable) {
        return new ResourceLocation("the_sift",
                "animations/pollinator_projectile.animation.json");
    }
}
