/*
 * Runs at the head of `BushBlock.mayPlaceOn` and can only widen placement: it sets true in two
 * cases and otherwise lets vanilla decide, never forcing false. The first case needs the placing
 * block's default state to carry `BlockTags.f_13041_` and the floor to be one of thirteen Sift
 * blocks. The second needs a `SaplingBlock` on one of three growth floors.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets flowers be placed on the Sift soils, and saplings on the siftslate, soulshale
 * and dry healthy sculk growths.
 */
@Mixin(BushBlock.class)
public abstract class BushBlockMixin {

    @Inject(method = "mayPlaceOn", at = @At("HEAD"), cancellable = true)
    private void theSift$allowFlowersAndSaplingsOnSiftSoil(BlockState floor, BlockGetter level, BlockPos floorPos,
                                                           CallbackInfoReturnable<Boolean> cir) {
        // The tag check runs first. A block that is both tagged and a `SaplingBlock` still reaches
        // the sapling branch when the floor is not in the soil list.
        if (theSift$isFlower(this) && theSift$isSiftSoil(floor)) {
            cir.setReturnValue(true);
        } else if ((Object) this instanceof SaplingBlock && (floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Takes `Object` because the mixin's `this` is not statically a `Block`; the pattern match
     * performs the cast. The tag is tested on the default state only, so other states of the block
     * are never examined.
     */
    private static boolean theSift$isFlower(Object block) {
        return block instanceof Block siftBlock && siftBlock.m_49966_().m_204336_(BlockTags.f_13041_);
    }

    /**
     * All three sapling floors also appear in this list, so tagged blocks may go on them too.
     * Adding a block here affects only the tagged case; saplings use their own list above.
     */
    private static boolean theSift$isSiftSoil(BlockState floor) {
        return floor.m_60713_(ModBlocks.SIFTSLATE) || floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK) || floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_PORES) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || floor.m_60713_(ModBlocks.OVERGROWN_WILLOW_FOLIAGE) || floor.m_60713_(ModBlocks.ASH_WILLOW_FOLIAGE)
                || floor.m_60713_(ModBlocks.CORAL_SOIL)
                || floor.m_60713_(ModBlocks.CORAL_GROWTH) || floor.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH);
    }
}
