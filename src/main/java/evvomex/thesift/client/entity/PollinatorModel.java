/*
 * Supplies the Pollinator's geometry, texture and animation paths to GeckoLib, then adds a small
 * tilt to the Body bone after each animation update. setCustomAnimations runs the superclass first
 * so the animated rotation is already set before the tilt is subtracted from it. When GeckoLib
 * provides no entity model data, the tilt is skipped and the animated pose stands.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.PollinatorEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Resource paths and runtime model adjustments for the Pollinator.
 */
public final class PollinatorModel extends GeoModel<PollinatorEntity> {
    @Override
    public ResourceLocation getModelResource(PollinatorEntity pollinator) {
        return new ResourceLocation("the_sift", "geo/pollinator.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PollinatorEntity pollinator) {
        return new ResourceLocation("the_sift", "textures/entity/pollinator/pollinator.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PollinatorEntity animatable) {
        return new ResourceLocation("the_sift", "animations/pollinator.animation.json");
    }

    @Override
    public void setCustomAnimations(PollinatorEntity animatable, long instanceId,
            AnimationState<PollinatorEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (entityData == null) {
            return;
        }

        // Tilt the body by a mild, clamped share of the head pitch on top of
        // the animated rotation.
        float pitch = Mth.m_14036_(entityData.headPitch(), -10.0F, 10.0F);
        // The pitch goes through m_14036_ with bounds -10 and 10, and 0.017453292 (pi / 180) turns
        // degrees into radians; for example, a head pitch of 30 becomes 10 degrees and takes about
        // 0.1745 from Body's X rotation. If the model has no Body bone, nothing changes.
        getBone("Body").ifPresent(body ->
                body.setRotX(body.getRotX() - pitch * 0.017453292F));
    }
}
