/*
 * Registers a block colour handler for the two willow foliage blocks when the default block colour
 * table is created. Only tint index 1 is coloured. It gets a grey whose brightness is the level's
 * north-face shade divided by its upward shade. Other tint indices stay white.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockColors.class)
public abstract class WillowFoliageColorsMixin {
    @Inject(method = "createDefault", at = @At("RETURN"))
    private static void theSift$northSouthFoliage(CallbackInfoReturnable<BlockColors> cir) {
        cir.getReturnValue().m_92589_(
                (state, level, pos, tintIndex) -> {
                    if (tintIndex != 1) {
                        return 0xFFFFFF;
                    }

                    // With no level, such as when drawing an item, the brightness falls back to
                    // 0.8.
                    float brightness = level == null
                            ? 0.8F
                            : level.m_7717_(Direction.NORTH, true) / level.m_7717_(Direction.UP, false);
                    // 0.8 × 255 rounds to 204, giving 0xCCCCCC; the clamp keeps ratios above 1
                    // from overflowing a channel.
                    int value = Mth.m_14045_(Math.round(brightness * 255F), 0, 255);
                    return value << 16 | value << 8 | value;
                },
                ModBlocks.OVERGROWN_WILLOW_FOLIAGE,
                ModBlocks.ASH_WILLOW_FOLIAGE);
    }
}
