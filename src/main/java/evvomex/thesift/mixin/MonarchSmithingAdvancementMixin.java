/*
 * When a result is taken from a smithing menu, awards the the_sift/skys_no_longer_a_limit
 * advancement if the result matches ModItems.MONARCH_ELYTRA.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public abstract class MonarchSmithingAdvancementMixin {
    @Inject(method = "onTake", at = @At("TAIL"), require = 1)
    private void theSift$crafted(Player player, ItemStack result, CallbackInfo ci) {
        // The ServerPlayer pattern skips any other kind of player, because ModAdvancements.award
        // needs a ServerPlayer; require = 1 turns a missed onTake injection into an error.
        if (player instanceof ServerPlayer serverPlayer && result.m_150930_(ModItems.MONARCH_ELYTRA)) {
            ModAdvancements.award(serverPlayer, "the_sift/skys_no_longer_a_limit");
        }
    }
}
