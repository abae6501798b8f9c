/*
 * Turns ichor liquid into siftslate at the point where another fluid meets it from above, along
 * two paths. DownwardContact runs after a LiquidBlock has been placed, but only when
 * level.m_5776_() is false. It picks one target position and converts it only if that position
 * holds an ichor LiquidBlock. Flow runs before LavaFluid.spreadTo, writes siftslate instead of a
 * downward spread into ichor, and stops the spread. Each conversion writes ModBlocks.SIFTSLATE's
 * m_49966_() state with flag 3 and raises level event 1501 at the converted position.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.LavaFluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class LavaIchorMixins {
    private LavaIchorMixins() {}

    @Mixin(LiquidBlock.class)
    public abstract static class DownwardContact {
        @Inject(method = "onPlace", at = @At("TAIL"))
        private void theSift$solidifyIchorBelow(
                BlockState placed, Level level, BlockPos pos, BlockState oldState,
                boolean movedByPiston, CallbackInfo ci
        ) {
            if (level.m_5776_()) return;
            BlockPos catalyst;
            // The second test re-reads the level at pos, so this branch runs only while the block
            // there still matches Blocks.f_49991_ after placement; the target is then
            // pos.m_7495_().
            if (placed.m_60713_(Blocks.f_49991_) && level.m_8055_(pos).m_60713_(Blocks.f_49991_)) {
                catalyst = pos.m_7495_();
            } else if (IchorWaterlogging.isIchor(placed.m_60819_().m_76152_()) && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13132_)) {
                catalyst = pos;
            } else return;

            BlockState below = level.m_8055_(catalyst);
            // An ichor fluid state alone is not enough: the block must also be a LiquidBlock, so
            // blocks that merely hold ichor as their fluid are never overwritten.
            if (below.m_60734_() instanceof LiquidBlock && IchorWaterlogging.isIchor(below.m_60819_().m_76152_())) {
                level.m_7731_(catalyst, ModBlocks.SIFTSLATE.m_49966_(), 3);
                level.m_46796_(1501, catalyst, 0);
            }
        }
    }

    @Mixin(LavaFluid.class)
    public abstract static class Flow {
        @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
        private void theSift$solidifyOnFlow(
                LevelAccessor level, BlockPos pos, BlockState state, Direction direction,
                FluidState flowing, CallbackInfo ci
        ) {
            // Only downward spreads into an ichor LiquidBlock are intercepted; every other spread
            // returns here and runs as normal.
            if (direction != Direction.DOWN || !(state.m_60734_() instanceof LiquidBlock)
                    || !IchorWaterlogging.isIchor(level.m_6425_(pos).m_76152_())) return;
            level.m_7731_(pos, ModBlocks.SIFTSLATE.m_49966_(), 3);
            level.m_46796_(1501, pos, 0);
            // Cancelling at HEAD skips the original spreadTo, so it cannot overwrite the siftslate
            // just written.
            ci.cancel();
        }
    }
}
