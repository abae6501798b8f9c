/*
 * Two mixins let ichor drip and fill cauldrons. Dripstone makes pointed dripstone treat ichor as
 * its dripping fluid and always accept ichor for cauldrons. EmptyCauldron then takes the first
 * ichor drip into an empty cauldron and swaps in the ichor cauldron block. Other fluids pass
 * through every hook unchanged.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CauldronBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Ichor drips from pointed dripstone as lava does, and an empty cauldron it drips into becomes an ichor cauldron. */
public final class IchorDripMixins {
    private IchorDripMixins() {}

    @Mixin(PointedDripstoneBlock.class)
    public abstract static class Dripstone {
        /** Ichor above the dripstone drips at lava's rate. */
        @ModifyExpressionValue(method = "maybeTransferFluid",
                at = @At(value = "FIELD", target = "Lnet/minecraft/world/level/material/Fluids;LAVA:Lnet/minecraft/world/level/material/FlowingFluid;"))
        private static FlowingFluid theSift$ichorDrips(FlowingFluid lava, @Local Fluid fluid) {
            // Every read of Fluids.LAVA in maybeTransferFluid is swapped for the fluid when it is
            // ichor, so comparisons against lava succeed for ichor. The cast holds because both
            // ichor fluids are registered as FlowingFluid.
            return IchorWaterlogging.isIchor(fluid) ? (FlowingFluid) fluid : lava;
        }

        @Inject(method = "canFillCauldron", at = @At("HEAD"), cancellable = true)
        private static void theSift$ichorFills(Fluid fluid, CallbackInfoReturnable<Boolean> cir) {
            // Setting the return value at HEAD skips vanilla's body for ichor. Any other fluid
            // falls through to the original test.
            if (IchorWaterlogging.isIchor(fluid)) cir.setReturnValue(true);
        }
    }

    @Mixin(CauldronBlock.class)
    public abstract static class EmptyCauldron {
        /** The first drip makes an ichor cauldron at level 1; its own code takes the later ones. */
        @Inject(method = "receiveStalactiteDrip", at = @At("HEAD"), cancellable = true)
        private void theSift$ichorCauldron(BlockState state, Level level, BlockPos pos, Fluid fluid, CallbackInfo ci) {
            // Drips of any other fluid go on to vanilla's cauldron handling.
            if (!IchorWaterlogging.isIchor(fluid)) return;
            BlockState filled = ModBlocks.ICHOR_CAULDRON.m_49966_();
            // The block is replaced before the game event, so the event context carries the new
            // state.
            level.m_46597_(pos, filled);
            level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223722_(filled));
            level.m_46796_(1047, pos, 0);
            // Cancelling stops vanilla from also handling this drip.
            ci.cancel();
        }
    }
}
