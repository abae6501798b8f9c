/*
 * After ServerLevel.onBlockStateChange has finished, passes each block change to the
 * placed-bedrock record and then to the royal sculk pedestal logic.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.BedrockAdvancement;
import evvomex.thesift.block.RoyalSculkBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Block changes on a server level reach the placed-bedrock record and the royal sculk pedestals. */
@Mixin(ServerLevel.class)
public abstract class SiftBlockChangeMixin {

    @Inject(method = "onBlockStateChange", at = @At("TAIL"))
    private void theSift$blockChanged(BlockPos pos, BlockState previous, BlockState current, CallbackInfo ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        // The bedrock record runs first and sees only the new state. The royal sculk handler runs
        // second and receives both the old and the new state.
        BedrockAdvancement.blockChanged(level, pos, current);
        RoyalSculkBlock.onBlockChanged(level, pos, previous, current);
    }
}
