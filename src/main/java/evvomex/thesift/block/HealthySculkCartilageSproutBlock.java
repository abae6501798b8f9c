/*
 * A sprout variant that may stand only on healthy sculk cartilage.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class HealthySculkCartilageSproutBlock extends SiftSproutBlock {
    public HealthySculkCartilageSproutBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        // The parent's floor rule is never consulted, so no other floor is accepted.
        return floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE);
    }
}
