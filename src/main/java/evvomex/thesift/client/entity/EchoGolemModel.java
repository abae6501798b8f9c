/*
 * A GeckoLib model that returns the same geometry, texture and animation paths for every Echo
 * Golem, so no per-golem state changes which assets are loaded.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.EchoGolemEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Paths for the Echo Golem; its geometry keeps a bone named "soul_block", which the renderer draws full bright.
 */
public final class EchoGolemModel extends GeoModel<EchoGolemEntity> {
    @Override
    public ResourceLocation getModelResource(EchoGolemEntity golem) {
        return new ResourceLocation("the_sift", "geo/echo_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EchoGolemEntity golem) {
        // Only the base texture; the glow texture is drawn on top separately by
        // EchoGolemSoulGlowLayer.
        return new ResourceLocation("the_sift", "textures/entity/echo_golem/echo_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EchoGolemEntity golem) {
        return new ResourceLocation("the_sift", "animations/echo_golem.animation.json");
    }
}
