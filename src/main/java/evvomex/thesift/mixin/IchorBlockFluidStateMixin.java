/*
 * Adds Ichor handling to every block state. The constructor hook raises the shadowed `f_60594_` to
 * at least 12 for states that `IchorWaterlogging` reports as ichorlogged. The `getFluidState` hook
 * returns `IchorState.source` for those states. The ichorlogged answer is cached per state in
 * `theSift$fluidKind`, filled on the first `getFluidState` call after the source exists.
 */
package evvomex.thesift.mixin;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import evvomex.thesift.fluid.IchorState;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Ichorlogged block states emit ichor light and report the ichor source fluid. */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class IchorBlockFluidStateMixin {

    @Shadow
    @Final
    @Mutable
    private int f_60594_;

    // 0 = not yet checked, 1 = not ichorlogged, 2 = ichorlogged.
    @Unique
    private volatile byte theSift$fluidKind;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void theSift$ichorLight(Block block, ImmutableMap<Property<?>, Comparable<?>> values,
                                    MapCodec<BlockState> codec, CallbackInfo ci) {
        // A null property map marks the state as not ichorlogged up front, so `getFluidState`
        // never asks `IchorWaterlogging` about it, and the state's light is left unchanged.
        if (values == null) {
            theSift$fluidKind = 1;
        } else if (IchorWaterlogging.isIchorlogged((BlockState) (Object) this)) {
            // `Math.max` keeps a brighter existing value: a state at 15 stays 15, and one at 0
            // becomes 12.
            f_60594_ = Math.max(f_60594_, 12);
        }
    }

    @Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true)
    private void theSift$actualFluid(CallbackInfoReturnable<FluidState> cir) {
        // Until `IchorState.source` is set, every state keeps its vanilla fluid and the cache
        // stays unfilled, so the first call after it is set performs the check.
        if (IchorState.source == null) return;
        byte kind = theSift$fluidKind;
        // The constructor's answer is not stored, so states with a non-null map start at 0 and are
        // classified here. `volatile` makes a written 1 or 2 visible to other threads.
        if (kind == 0) {
            kind = (byte) (IchorWaterlogging.isIchorlogged((BlockState) (Object) this) ? 2 : 1);
            theSift$fluidKind = kind;
        }
        // Kind 1 returns without touching the callback, leaving the vanilla fluid.
        if (kind == 2) cir.setReturnValue(IchorState.source);
    }
}
