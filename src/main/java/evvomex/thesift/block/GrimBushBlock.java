/*
 * A plant that grows on the mod's soulshale and rubble-type stone as well as any floor
 * SiftPlantBlock accepts. Its outline is borrowed from a vanilla block instead of being a fixed
 * box.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class GrimBushBlock extends SiftPlantBlock {
    public GrimBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Uses a vanilla block's default-state outline at this position, so the shape follows that
        // block.
        return Blocks.f_50036_.m_49966_().m_60651_(level, pos, context);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        // Accepts four of the mod's stone blocks, then defers to the SiftPlantBlock floor rule.
        return floor.m_60713_(ModBlocks.SOULSHALE)
                || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || floor.m_60713_(ModBlocks.COBBLED_SIFTSLATE)
                || floor.m_60713_(ModBlocks.SIFT_RUBBLE)
                || super.m_6266_(floor, level, pos);
    }
}
