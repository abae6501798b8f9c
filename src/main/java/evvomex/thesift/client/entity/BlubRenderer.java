/*
 * GeckoLib renderer that draws BlubEntity with BlubModel and changes only the body yaw passed into
 * rotation, leaving the rest of the pose to the superclass.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import evvomex.thesift.entity.BlubEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class BlubRenderer extends GeoEntityRenderer<BlubEntity> {
    public BlubRenderer(EntityRendererProvider.Context context) {
        super(context, new BlubModel());
        this.f_114477_ = 0.3325F;
    }

    @Override
    protected void applyRotations(BlubEntity blub, PoseStack pose, float age, float bodyYaw, float partialTick) {
        // When riding another blub, keep this blub's own interpolated body yaw
        if (blub.m_20202_() instanceof BlubEntity) {
            // The incoming bodyYaw is replaced with Mth.m_14189_ of partialTick, f_20884_ and
            // f_20883_. A blub with any other vehicle, or none, keeps the value it was given.
            bodyYaw = Mth.m_14189_(partialTick, blub.f_20884_, blub.f_20883_);
        }

        super.applyRotations(blub, pose, age, bodyYaw, partialTick);
    }
}
