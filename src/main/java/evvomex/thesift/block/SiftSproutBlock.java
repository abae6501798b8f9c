/*
 * Plant block that keeps SiftPlantBlock's m_6266_ rule but takes its m_5940_ shape from the
 * default state of Blocks.f_50694_.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SiftSproutBlock extends SiftPlantBlock {
    public SiftSproutBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    /**
     * Passes level, pos and ctx straight through, so any position- or context-dependent shape of
     * Blocks.f_50694_ carries over unchanged.
     */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Blocks.f_50694_.m_49966_().m_60651_(level, pos, ctx);
    }
}
