/*
 * Tints this mod's GeckoLib entities red while they are hurt or dying, but only when OptiFine is
 * running with a shader pack. It wraps each entity renderer call made by the render dispatcher.
 * Before such an entity is rendered it sets an OptiFine hurt colour, and it clears that colour
 * once rendering finishes. All other renders pass straight to the original call.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import evvomex.thesift.client.compat.SiftShaderCompat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Mixin(EntityRenderDispatcher.class)
public abstract class SiftShaderHurtFlashMixin {
    @WrapOperation(
            method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;render(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
    private void theSift$renderOptiFineHurtFlash(
            EntityRenderer<?> renderer,
            Entity entity,
            float entityYaw,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int packedLight,
            Operation<Void> original) {
        // The conditions check the renderer type, hurt or death time, the registry namespace of
        // the entity type, and then OptiFine and shader-pack presence, in that order.
        if (renderer instanceof GeoEntityRenderer<?>
                && entity instanceof LivingEntity living
                && (living.f_20916_ > 0 || living.f_20919_ > 0)
                && BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).m_135827_().equals("the_sift")
                && SiftShaderCompat.isOptiFinePresent()
                && SiftShaderCompat.isShaderPackInUse()) {
            // Sets the hurt colour with arguments 1.0 and 0.3.
            SiftShaderCompat.setOptiFineHurtColor(1.0F, 0.3F);
            // The finally block resets the colour even if rendering throws, so the tint cannot
            // carry over to entities rendered later.
            try {
                original.call(renderer, entity, entityYaw, partialTick, poseStack, buffers, packedLight);
            } finally {
                SiftShaderCompat.setOptiFineHurtColor(0.0F, 0.0F);
            }
            return;
        }

        original.call(renderer, entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }
}
