/*
 * Replaces a DamageSource's death message before it is built, but only when three tests pass. The
 * source must be of type DamageTypes.f_268530_, its m_7640_() entity must be an AreaEffectCloud,
 * and that cloud's particle type must be ModParticles.POLLINATOR_DROOL. The replacement is a
 * translatable component with the target's m_5446_() as its argument; every other source keeps the
 * default message.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DamageSource.class)
public abstract class PollinatorDroolDeathMessageMixin {
    @Inject(method = "getLocalizedDeathMessage", at = @At("HEAD"), cancellable = true)
    private void theSift$droolDeathMessage(
            LivingEntity target, CallbackInfoReturnable<Component> cir
    ) {
        DamageSource source = (DamageSource)(Object)this;
        // The tests short-circuit from left to right, so the cloud's particle is read only for
        // matching damage types; != compares the particle type by reference with the registered
        // entry.
        if (!source.m_276093_(DamageTypes.f_268530_) || !(source.m_7640_() instanceof AreaEffectCloud cloud)
                || cloud.m_19745_().m_6012_() != ModParticles.POLLINATOR_DROOL.get()) return;
        cir.setReturnValue(Component.m_237110_(
                "death.attack.the_sift.pollinator_drool", target.m_5446_()
        ));
    }
}
