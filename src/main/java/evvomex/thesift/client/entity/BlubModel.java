/*
 * A GeckoLib model for the blub: geometry and animation paths are fixed in the the_sift namespace,
 * while the texture path is built from the blub's variant.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.BlubEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Paths for the blub; the texture follows its variant (blub.png, blub_carapace.png, blub_meadows.png).
 */
public final class BlubModel extends GeoModel<BlubEntity> {
    @Override
    public ResourceLocation getModelResource(BlubEntity blub) {
        return new ResourceLocation("the_sift", "geo/blub.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlubEntity blub) {
        // The variant's suffix goes just before .png; for example a suffix of _meadows gives
        // textures/entity/blub/blub_meadows.png.
        return new ResourceLocation("the_sift", "textures/entity/blub/blub" + blub.getVariant().resourceSuffix() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlubEntity blub) {
        return new ResourceLocation("the_sift", "animations/blub.animation.json");
    }
}
