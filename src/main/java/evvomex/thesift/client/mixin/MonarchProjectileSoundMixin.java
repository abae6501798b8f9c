/*
 * Plays a MonarchProjectileSound for each MonarchProjectileEntity in the client's level. This
 * applies while client.m_91288_() is non-null and its m_20280_ to the projectile is at most 256.
 * The sound is restarted when it reports m_7801_() or the sound manager no longer holds it.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.MonarchProjectileSound;
import evvomex.thesift.entity.MonarchProjectileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class MonarchProjectileSoundMixin {
    @Unique
    private MonarchProjectileSound theSift$projectileSound;

    @Inject(method = "tick", at = @At("TAIL"))
    private void theSift$tickProjectileSound(CallbackInfo callback) {
        // The field is added to every Entity, but only Monarch projectiles that pass m_213877_()
        // and m_20067_() reach it.
        if (!((Object) this instanceof MonarchProjectileEntity projectile)
                || projectile.m_213877_() || projectile.m_20067_()) return;

        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ != projectile.m_9236_()) return;
        Entity view = client.m_91288_();
        if (view == null || view.m_20280_(projectile) > 256.0D) return;

        // An existing sound is only rechecked every 20 ticks.
        if (theSift$projectileSound != null && projectile.f_19797_ % 20 != 0) return;

        // A new sound starts when none exists, the old one reports m_7801_(), or the sound manager
        // no longer holds it. Worked example: a sound created at tick 7 is next checked at tick
        // 20.
        if (theSift$projectileSound == null || theSift$projectileSound.m_7801_()
                || !client.m_91106_().m_120403_(theSift$projectileSound)) {
            theSift$projectileSound = new MonarchProjectileSound(projectile);
            client.m_91106_().m_120367_(theSift$projectileSound);
        }
    }
}
