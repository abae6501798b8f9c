/*
 * Supplies GeckoLib with the Seedling's geometry, texture and animation locations under
 * "the_sift". The entity argument is unused, so all Seedlings share the same files, and no bones
 * are adjusted at runtime.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SeedlingEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib resource paths for the Seedling.
 */
public final class SeedlingModel extends GeoModel<SeedlingEntity> {
    @Override
    public ResourceLocation getModelResource(SeedlingEntity seedling) {
        return new ResourceLocation("the_sift", "geo/seedling.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SeedlingEntity seedling) {
        return new ResourceLocation("the_sift", "textures/entity/seedling/seedling.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SeedlingEntity animatable) {
        return new ResourceLocation("the_sift", "animations/seedling.animation.json");
    }
}
