/*
 * Gives every LivingEntity its own IchorRegeneration object and exposes it through
 * IchorRegeneration.Carrier. The object is advanced with the entity once per base tick, after
 * vanilla's base tick has finished.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorRegeneration;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Every living entity carries its ichor state, ticked after its base tick. */
@Mixin(LivingEntity.class)
public abstract class IchorRegenerationCarrierMixin implements IchorRegeneration.Carrier {

    @Unique
    private final IchorRegeneration theSift$ichorState = new IchorRegeneration();

    @Override
    public IchorRegeneration theSift$ichorState() {
        return theSift$ichorState;
    }

    @Inject(method = "baseTick", at = @At("TAIL"))
    private void theSift$tickIchor(CallbackInfo ci) {
        // Injecting at TAIL means vanilla's base tick has already run this tick. The double cast
        // is needed because the compiler sees this class, not LivingEntity.
        theSift$ichorState.tick((LivingEntity) (Object) this);
    }
}
