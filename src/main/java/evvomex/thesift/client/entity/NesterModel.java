/*
 * GeckoLib model for the nester with fixed model, texture and animation files. After the
 * superclass applies the animation, setCustomAnimations turns the LowerHead bone toward the look
 * direction. While the nester is performing an action, the pitch is dropped and the yaw narrowed,
 * so the head stays close to its animated pose.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NesterEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class NesterModel extends GeoModel<NesterEntity> {
    @Override
    public ResourceLocation getModelResource(NesterEntity nester) {
        return new ResourceLocation("the_sift", "geo/nester.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NesterEntity nester) {
        return new ResourceLocation("the_sift", "textures/entity/nester/nester.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NesterEntity animatable) {
        return new ResourceLocation("the_sift", "animations/nester.animation.json");
    }

    @Override
    public void setCustomAnimations(NesterEntity entity, long instanceId, AnimationState<NesterEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (data == null) {
            // Without entity model data, the animated head pose is kept as it is.
            return;
        }

        // During an action the pitch is zero, so no look tilt is added to the animated rotation.
        float pitch = entity.isPerformingAction() ? 0.0F : data.headPitch();
        // netHeadYaw is passed through Mth.m_14177_ before it is bounded or applied.
        float lookYaw = Mth.m_14177_(data.netHeadYaw());
        // While an action runs, the yaw goes through Mth.m_14036_ with bounds -15 and 15.
        // Otherwise the full value from the line above is used.
        float yaw = entity.isPerformingAction() ? Mth.m_14036_(lookYaw, -15.0F, 15.0F) : lookYaw;

        this.getBone("LowerHead").ifPresent(head -> {
            // Degrees are converted to radians and combined with the animated rotation, with pitch
            // subtracted and yaw added. For example, a yaw of 15 degrees adds about 0.262 rad.
            head.setRotX(head.getRotX() - pitch * ((float) Math.PI / 180F));
            head.setRotY(head.getRotY() + yaw * ((float) Math.PI / 180F));
        });
    }
}
