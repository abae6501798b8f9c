/*
 * Supplies the Stalker's GeckoLib resources, then turns only the Head bone toward the entity's
 * look direction after the superclass animation update. Pitch and yaw come from GeckoLib's entity
 * model data; when that data is missing, the head keeps its animated pose.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.StalkerEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/** Resource paths and runtime, data-driven head aiming for the Stalker. */
public final class StalkerModel extends GeoModel<StalkerEntity> {
    @Override
    public ResourceLocation getModelResource(StalkerEntity stalker) {
        return new ResourceLocation("the_sift", "geo/stalker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StalkerEntity stalker) {
        return new ResourceLocation("the_sift", "textures/entity/stalker/stalker.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StalkerEntity animatable) {
        return new ResourceLocation("the_sift", "animations/stalker.animation.json");
    }

    @Override
    public void setCustomAnimations(StalkerEntity stalker, long instanceId,
            AnimationState<StalkerEntity> animationState) {
        super.setCustomAnimations(stalker, instanceId, animationState);

        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (entityData == null) {
            return;
        }

        // Only the head is turned towards the look direction, clamped, on top
        // of the animated rotation.
        getBone("Head").ifPresent(head -> {
            // Pitch goes through m_14036_ with bounds -25 and 25, and yaw with bounds -40 and 40,
            // before 0.017453292 (pi / 180) turns degrees into radians. For example, a net head
            // yaw of 90 becomes 40 degrees and adds about 0.698 to Head's Y rotation. Pitch is
            // subtracted, as in PollinatorModel, while yaw is added.
            head.setRotX(head.getRotX() - Mth.m_14036_(entityData.headPitch(), -25.0F, 25.0F) * 0.017453292F);
            head.setRotY(head.getRotY() + Mth.m_14036_(entityData.netHeadYaw(), -40.0F, 40.0F) * 0.017453292F);
        });
    }
}
