/*
 * Overrides `Biome.shouldSnow` only when the level is a `ServerLevel` whose key equals
 * `TheSiftDimension.LEVEL_KEY`; anywhere else the method returns early and vanilla decides. Inside
 * that dimension the injection always sets a return value, so vanilla's own snow test never runs
 * there.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In The Sift, snow only settles in ICHOR_SNOWY_PEAKS, where it is placed as Ichor Snow.
 */
@Mixin(Biome.class)
public abstract class BiomeIchorSnowMixin {

    @Inject(method = "shouldSnow", at = @At("HEAD"), cancellable = true)
    private void theSift$restrictIchorSnow(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // The pattern match rejects any `LevelReader` that is not a `ServerLevel` and binds
        // `server` for the key and biome lookups.
        if (!(level instanceof ServerLevel server) || !server.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return;
        BlockState state = level.m_8055_(pos);
        // All five tests must pass. A single failure, for example block light of 10 or more at
        // `pos`, gives false rather than deferring to vanilla. The state test passes when
        // `m_60795_` holds or the block is already `ICHOR_SNOW`, and the last test asks the
        // `ICHOR_SNOW` default state about `pos`.
        cir.setReturnValue(server.m_204166_(pos).m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS)
                && !level.m_151562_(pos.m_123342_())
                && level.m_45517_(LightLayer.BLOCK, pos) < 10
                && (state.m_60795_() || state.m_60713_(ModBlocks.ICHOR_SNOW))
                && ModBlocks.ICHOR_SNOW.m_49966_().m_60710_(level, pos));
    }
}
