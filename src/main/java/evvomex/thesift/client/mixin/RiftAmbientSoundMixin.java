/*
 * Keeps a looping ambient sound attached to each rift on the client, running at the end of every
 * entity tick and returning early for any entity that is not a rift. Each rift stores its own
 * sound in an added field. That sound is started, and restarted if the sound manager drops it,
 * only while the rift is client-side, present, not silent and near the camera.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.RiftAmbientSound;
import evvomex.thesift.entity.RiftEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class RiftAmbientSoundMixin {

    @Unique
    private RiftAmbientSound theSift$ambientSound;

    @Inject(method = "tick", at = @At("TAIL"))
    private void theSift$tickAmbientSound(CallbackInfo ci) {
        if (!((Object)this instanceof RiftEntity rift)) return;

        if (!rift.m_9236_().f_46443_ || rift.m_213877_() || rift.m_20067_()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Entity camera = minecraft.m_91288_();
        // 1024 is a squared distance, so the camera must be within 32 blocks and in the same level
        // as the rift.
        if (camera == null || camera.m_9236_() != rift.m_9236_() || camera.m_20280_(rift) > 1024.0D) {
            return;
        }

        // The first sound starts on any tick, but an existing one is rechecked only when the tick
        // count is a multiple of 20.
        if (theSift$ambientSound != null && rift.f_19797_ % 20 != 0) {
            return;
        }

        if (theSift$ambientSound == null || theSift$ambientSound.m_7801_()
                || !minecraft.m_91106_().m_120403_(theSift$ambientSound)) {
            theSift$ambientSound = new RiftAmbientSound(rift);
            minecraft.m_91106_().m_120367_(theSift$ambientSound);
        }
    }
}
