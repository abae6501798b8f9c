/*
 * Injected at the head of the static `AxeItem.getAxeStrippingState`, it maps four Sift blocks to
 * stripped counterparts and cancels with that result. Any other state falls through to the
 * original method. `remap = false` means the target name is used exactly as written, with no
 * mapping applied.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Axe stripping for the overgrown and ash willow logs and woods, keeping the axis.
 */
@Mixin(AxeItem.class)
public abstract class AxeItemMixin {

    @Inject(method = "getAxeStrippingState", at = @At("HEAD"), cancellable = true, remap = false)
    private static void theSift$overgrownWillowStripping(BlockState state, CallbackInfoReturnable<BlockState> cir) {
        BlockState stripped = null;
        if (state.m_60713_(ModBlocks.OVERGROWN_WILLOW_LOG)) stripped = ModBlocks.STRIPPED_OVERGROWN_WILLOW_LOG.m_49966_();
        else if (state.m_60713_(ModBlocks.OVERGROWN_WILLOW_WOOD)) stripped = ModBlocks.STRIPPED_OVERGROWN_WILLOW_WOOD.m_49966_();
        // This chain starts with a plain if, so a match here would overwrite a result from the
        // first chain. The four block checks are therefore relied on to be mutually exclusive.
        if (state.m_60713_(ModBlocks.ASH_WILLOW_LOG)) stripped = ModBlocks.STRIPPED_ASH_WILLOW_LOG.m_49966_();
        else if (state.m_60713_(ModBlocks.ASH_WILLOW_WOOD)) stripped = ModBlocks.STRIPPED_ASH_WILLOW_WOOD.m_49966_();
        // Null means no Sift block matched, and the callback is left untouched so vanilla
        // stripping runs. Otherwise the stripped block's default state takes the input's
        // `RotatedPillarBlock.f_55923_` value, read with `m_61143_`, so that property is carried
        // over instead of falling back to the default.
        if (stripped != null) cir.setReturnValue(stripped.m_61124_(RotatedPillarBlock.f_55923_, state.m_61143_(RotatedPillarBlock.f_55923_)));
    }
}
