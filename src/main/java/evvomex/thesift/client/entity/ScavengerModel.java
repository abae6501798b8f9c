/*
 * Supplies GeckoLib with the Scavenger's geometry, texture and animation locations in the
 * "the_sift" namespace. Each getter builds a new ResourceLocation per call and ignores the entity
 * passed in, so every Scavenger shares one set of assets.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.ScavengerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Bridges the Scavenger's GeckoLib geometry and animations to the renderer. */
public final class ScavengerModel extends GeoModel<ScavengerEntity> {
    @Override
    public ResourceLocation getModelResource(ScavengerEntity scavenger) {
        return new ResourceLocation("the_sift", "geo/scavenger.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScavengerEntity scavenger) {
        return new ResourceLocation("the_sift", "textures/entity/scavenger/scavenger.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScavengerEntity animatable) {
        return new ResourceLocation("the_sift", "animations/scavenger.animation.json");
    }
}
