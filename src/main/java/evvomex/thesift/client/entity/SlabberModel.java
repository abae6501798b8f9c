/*
 * Supplies the Slabber's GeckoLib resources. After each animation update it drives the legs from
 * the limb swing unless the Slabber is licking, then sets the bb_main root to half size when
 * m_6162_ is true. The superclass animation runs first, so these writes replace whatever it set on
 * those bones.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SlabberEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/** Maps the walk cycle and baby scale onto the model. */
public final class SlabberModel extends GeoModel<SlabberEntity> {
    @Override
    public ResourceLocation getModelResource(SlabberEntity slabber) {
        return new ResourceLocation("the_sift", "geo/slabber.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SlabberEntity slabber) {
        return new ResourceLocation("the_sift", "textures/entity/slabber/slabber.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlabberEntity animatable) {
        return new ResourceLocation("the_sift", "animations/slabber.animation.json");
    }

    @Override
    public void setCustomAnimations(SlabberEntity slabber, long instanceId,
            AnimationState<SlabberEntity> animationState) {
        super.setCustomAnimations(slabber, instanceId, animationState);

        // Licking owns the legs; otherwise both would write to the same
        // rotation fields.
        if (!slabber.isLicking()) {
            // The limb swing amount is capped at 1 before it multiplies the 1.4 factor, so an
            // amount of 2.5 counts as 1. FrontRight and BackLeft take the angle, while FrontLeft
            // and BackRight take its negative.
            float walkAngle = Mth.m_14089_(animationState.getLimbSwing() * 0.6662F) * 1.4F
                    * Math.min(animationState.getLimbSwingAmount(), 1.0F);
            getBone("FrontRight").ifPresent(bone -> bone.setRotX(walkAngle));
            getBone("BackLeft").ifPresent(bone -> bone.setRotX(walkAngle));
            getBone("FrontLeft").ifPresent(bone -> bone.setRotX(-walkAngle));
            getBone("BackRight").ifPresent(bone -> bone.setRotX(-walkAngle));
        }

        // The scale is written on every update, not only for babies, so a grown Slabber's root
        // returns to 1.
        float childScale = slabber.m_6162_() ? 0.5F : 1.0F;
        getBone("bb_main").ifPresent(root -> {
            root.setScaleX(childScale);
            root.setScaleY(childScale);
            root.setScaleZ(childScale);
        });
    }
}
