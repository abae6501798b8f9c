/*
 * Gives each scavenger projectile its own sound on the client, hooked into the end of every entity
 * tick and ignoring other entity types. The sound is stored in a field added to the entity. It is
 * recreated whenever it has stopped or is no longer active in the sound manager, but only while
 * the projectile is alive, not silent, in the level the client is showing, and close to the
 * camera.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.ScavengerProjectileSound;
import evvomex.thesift.entity.ScavengerProjectileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class ScavengerProjectileSoundMixin {
    @Unique
    private ScavengerProjectileSound theSift$projectileSound;

    @Inject(method = "tick", at = @At("TAIL"))
    private void theSift$tickProjectileSound(CallbackInfo ci) {
        if (!((Object) this instanceof ScavengerProjectileEntity projectile)) return;
        if (projectile.m_213877_() || projectile.m_20067_()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != projectile.m_9236_()) {
            return;
        }
        Entity camera = minecraft.m_91288_();
        // 256 is a squared distance, so the camera must be within 16 blocks; unlike rifts, a
        // camera in another level is already ruled out by the level check above.
        if (camera == null || camera.m_20280_(projectile) > 256.0D) {
            return;
        }

        // A missing sound is started immediately; an existing one is only checked once every 20
        // ticks.
        if (theSift$projectileSound != null && projectile.f_19797_ % 20 != 0) {
            return;
        }

        if (theSift$projectileSound == null || theSift$projectileSound.m_7801_()
                || !minecraft.m_91106_().m_120403_(theSift$projectileSound)) {
            theSift$projectileSound = new ScavengerProjectileSound(projectile);
            minecraft.m_91106_().m_120367_(theSift$projectileSound);
        }
    }
}
