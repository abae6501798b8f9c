/*
 * GeckoLib model for the nuzzle that, after the superclass animation, sets several bones each
 * frame from entity state. The legs swing from the limb swing values, and the Wool bone is hidden
 * according to entity.m_29875_(). The head's pitch and offsets come from NuzzlePose using two
 * partial-tick entity values, and the bb_main root is halved for children. These calls set values
 * rather than add to them, so they replace whatever the animation gave those bones.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class NuzzleModel extends GeoModel<NuzzleEntity> {
    @Override
    public ResourceLocation getModelResource(NuzzleEntity nuzzle) {
        return new ResourceLocation("the_sift", "geo/nuzzle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NuzzleEntity nuzzle) {
        return new ResourceLocation("the_sift", "textures/entity/nuzzle/nuzzle.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NuzzleEntity animatable) {
        return new ResourceLocation("the_sift", "animations/nuzzle.animation.json");
    }

    @Override
    public void setCustomAnimations(NuzzleEntity entity, long instanceId, AnimationState<NuzzleEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        // The result of Mth.m_14089_ on the scaled limb swing is multiplied by 1.4 and by the
        // swing amount, which is capped at 1 so fast movement does not widen the stride further.
        float stride = Mth.m_14089_(animationState.getLimbSwing() * 0.6662F) * 1.4F * Math.min(animationState.getLimbSwingAmount(), 1.0F);
        // FrontRight and BackLeft get +stride while FrontLeft and BackRight get -stride, so each
        // diagonal pair moves together and against the other pair.
        this.getBone("FrontRight").ifPresent(bone -> bone.setRotX(stride));
        this.getBone("BackLeft").ifPresent(bone -> bone.setRotX(stride));
        this.getBone("FrontLeft").ifPresent(bone -> bone.setRotX(-stride));
        this.getBone("BackRight").ifPresent(bone -> bone.setRotX(-stride));
        this.getBone("Wool").ifPresent(bone -> bone.setHidden(entity.m_29875_()));

        float partial = animationState.getPartialTick();
        float grazing = entity.m_29880_(partial);
        float headPitch = NuzzlePose.headPitch(entity.m_29882_(partial));
        // Body pitch is reset to zero every frame, discarding any X rotation from the animation.
        this.getBone("Body").ifPresent(bone -> bone.setRotX(0.0F));
        this.getBone("Head").ifPresent(bone -> {
            // The same headPitch sets the rotation and feeds NuzzlePose.headZ, so the head's
            // forward offset follows its tilt. headY depends only on the m_29880_ value.
            bone.setRotX(headPitch);
            bone.setPosY(NuzzlePose.headY(grazing));
            bone.setPosZ(NuzzlePose.headZ(headPitch));
        });

        // When entity.m_6162_() is true, bb_main is halved evenly on all three axes. Otherwise the
        // scale is set back to 1, so no earlier scale stays on the bone.
        float childScale = entity.m_6162_() ? 0.5F : 1.0F;
        this.getBone("bb_main").ifPresent(root -> {
            root.setScaleX(childScale);
            root.setScaleY(childScale);
            root.setScaleZ(childScale);
        });
    }
}
