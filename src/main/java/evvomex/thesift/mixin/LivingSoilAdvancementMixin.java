/*
 * Calls ModAdvancements.onSeedsPlanted with the player and position each time one particular
 * ItemUsedOnLocationTrigger instance fires; require = 1 makes a failed injection an error rather
 * than a silent no-op.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ItemUsedOnLocationTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemUsedOnLocationTrigger.class)
public abstract class LivingSoilAdvancementMixin {
    @Inject(method = "trigger", at = @At("TAIL"), require = 1)
    private void theSift$plantedSeeds(
            ServerPlayer player, BlockPos pos, ItemStack stack, CallbackInfo ci
    ) {
        // The mixin applies to every instance of the trigger class, so an identity comparison with
        // CriteriaTriggers.f_10591_ limits the callback to that single instance.
        if ((Object)this == CriteriaTriggers.f_10591_) {
            ModAdvancements.onSeedsPlanted(player, pos);
        }
    }
}
