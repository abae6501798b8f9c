/*
 * A growth layer that turns into plain DRY_HEALTHY_SCULK depending on the block above it.
 * m_213898_ and the neighbour-update method apply the same condition to the block above, so a
 * change there is caught both when the update arrives and on a later call.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class DryHealthySculkGrowthBlock extends SiftBonemealBlock {
    public DryHealthySculkGrowthBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos above = pos.m_7494_();
        BlockState aboveState = level.m_8055_(above);
        // Replaces this block when the state above fails its first check or passes both of the
        // other two. The neighbour-update method tests the same condition in the other order.
        if (!aboveState.m_60819_().m_76178_() || (aboveState.m_60815_() && aboveState.m_60838_(level, above))) {
            level.m_46597_(pos, ModBlocks.DRY_HEALTHY_SCULK.m_49966_());
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState,
                              LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only an update from directly above can swap the state. Other directions, or a neighbour
        // that fails the condition, fall through to the parent. Returning DRY_HEALTHY_SCULK here
        // replaces this block at its position.
        if (direction == Direction.UP
                && ((neighbourState.m_60815_() && neighbourState.m_60838_(level, neighbourPos))
                || !neighbourState.m_60819_().m_76178_())) {
            return ModBlocks.DRY_HEALTHY_SCULK.m_49966_();
        }
        return super.m_7417_(state, direction, neighbourState, level, pos, neighbourPos);
    }
}
