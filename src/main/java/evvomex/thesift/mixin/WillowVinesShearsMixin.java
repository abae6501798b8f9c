/*
 * Takes over shears' useOn for OvergrownWillowVinesBlock states whose CLIPPED property is false,
 * cancelling the normal shears logic with its own result. On the side where f_46443_ is false it
 * fires the CriteriaTriggers.f_10562_ trigger for server players, sets CLIPPED to true, emits
 * GameEvent.f_157792_ with the new state, and damages the shears by 1. Both sides play the sound
 * and return m_19078_ of that same flag. Any other block, or already clipped vines, falls through
 * to the normal shears behavior.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.OvergrownWillowVinesBlock;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShearsItem.class)
public abstract class WillowVinesShearsMixin {
    @Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
    private void theSift$clipWillow(
            UseOnContext context,
            CallbackInfoReturnable<InteractionResult> cir) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        // Returning without setting a value lets the normal useOn continue.
        if (!(state.m_60734_() instanceof OvergrownWillowVinesBlock)
                || state.m_61143_(OvergrownWillowVinesBlock.CLIPPED)) return;

        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        if (!level.f_46443_) {
            if (player instanceof ServerPlayer serverPlayer) {
                // Only ServerPlayer users fire the criterion; a null or other player skips it, but
                // the vines are still clipped.
                CriteriaTriggers.f_10562_.m_285767_(serverPlayer, pos, stack);
            }
            BlockState clipped = state.m_61124_(OvergrownWillowVinesBlock.CLIPPED, true);
            // The new state is written before the game event so the event context carries the
            // clipped state.
            level.m_46597_(pos, clipped);
            level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(player, clipped));
            // The context's player can be null; then no durability is taken, though the clip still
            // happens.
            if (player != null) {
                // The callback passes the context's hand from m_43724_ to m_21190_ when the stack
                // breaks.
                stack.m_41622_(1, player, wearer -> wearer.m_21190_(context.m_43724_()));
            }
        }
        level.m_5594_(player, pos, SoundEvents.f_184217_, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Setting a return value cancels the rest of useOn, so the normal shears logic never runs
        // for these vines.
        cir.setReturnValue(InteractionResult.m_19078_(level.f_46443_));
    }
}
