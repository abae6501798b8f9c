/*
 * Hooks `BodyRotationControl.notCarryingMobPassengers` and forces true when the shadowed mob
 * `f_24875_` is a `BlubEntity` whose `m_146895_` result is also a `BlubEntity`. For every other
 * mob the vanilla answer stands, because the callback is left unset.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.BlubEntity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.BodyRotationControl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets a Blub carrying another Blub turn its body on its own. */
@Mixin(BodyRotationControl.class)
public abstract class BlubTowerBodyControlMixin {

    @Shadow
    @Final
    private Mob f_24875_;

    @Inject(method = "notCarryingMobPassengers", at = @At("HEAD"), cancellable = true)
    private void theSift$independentTower(CallbackInfoReturnable<Boolean> cir) {
        // `instanceof` also rejects null, so a Blub for which `m_146895_` returns nothing falls
        // through to vanilla.
        if (f_24875_ instanceof BlubEntity && f_24875_.m_146895_() instanceof BlubEntity) {
            cir.setReturnValue(true);
        }
    }
}
