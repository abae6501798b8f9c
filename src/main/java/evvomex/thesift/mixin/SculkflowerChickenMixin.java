/*
 * Intercepts interaction with an Animal before its own mobInteract logic runs, but only when the
 * entity's m_6095_ is EntityType.f_20555_ and the stack for the interacting hand matches
 * ModItems.SCULKFLOWER_SEEDS. Any other combination returns at once and falls through to the
 * normal handler.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Animal.class)
public abstract class SculkflowerChickenMixin {
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void theSift$poisonChicken(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Animal self = (Animal) (Object) this;
        ItemStack held = player.m_21120_(hand);
        if (self.m_6095_() != EntityType.f_20555_ || !held.m_150930_(ModItems.SCULKFLOWER_SEEDS)) return;

        // The side effects run only on a ServerLevel, but SUCCESS is set on both sides, so the
        // interaction is consumed and the rest of mobInteract is skipped everywhere.
        if (self.m_9236_() instanceof ServerLevel serverLevel) {
            // One item is taken from the stack unless the f_35937_ flag of the player's m_150110_
            // is set.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            // 900 ticks is 45 seconds at the standard 20 ticks per second.
            self.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 900));
            if (player.m_7500_() || !self.m_20147_()) {
                // Float.MAX_VALUE damage, attributed to the player through m_269075_, is applied
                // when the player passes m_7500_ or the entity fails m_20147_.
                self.m_6469_(self.m_269291_().m_269075_(player), Float.MAX_VALUE);
            }
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
