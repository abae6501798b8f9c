/*
 * Makes RiftEntity.isPickable return true when a local player exists, passes m_7500_(), is the
 * same object as client.m_91288_(), and the rift's own m_6097_() holds; in every other case the
 * original isPickable runs unchanged.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.entity.RiftEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RiftEntity.class)
public abstract class CreativeRiftPickingMixin {
    @Inject(method = "isPickable", at = @At("HEAD"), cancellable = true)
    private void theSift$targetRifts(CallbackInfoReturnable<Boolean> callback) {
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client.f_91074_;
        if (player != null && player.m_7500_()
                && client.m_91288_() == player && ((RiftEntity) (Object) this).m_6097_()) {
            callback.setReturnValue(true);
        }
    }
}
