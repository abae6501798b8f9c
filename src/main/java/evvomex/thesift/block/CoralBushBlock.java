/*
 * A small bush plant that can stand on a wide set of the mod's stone, coral and sculk blocks. It
 * adds a lower outline and a broader floor check to the parent bush behaviour, and has no state of
 * its own.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CoralBushBlock extends BushBlock {
    public CoralBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Full width and 13 of 16 units high (0.8125 of a block), since Block's helper takes
        // sixteenths. A new shape is built on every call.
        return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 13.0D, 16.0D);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        // Fourteen mod blocks are accepted before the parent's floor rule is consulted, so any
        // floor the parent accepts still works. The checks are OR-ed, so their order does not
        // change the result.
        return floor.m_60713_(ModBlocks.CORAL_SOIL)
                || floor.m_60713_(ModBlocks.CORAL_GROWTH)
                || floor.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
                || floor.m_60713_(ModBlocks.SIFTSLATE)
                || floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || floor.m_60713_(ModBlocks.SOULSHALE)
                || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || floor.m_60713_(ModBlocks.COBBLED_SIFTSLATE)
                || floor.m_60713_(ModBlocks.SIFT_RUBBLE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || super.m_6266_(floor, level, pos);
    }
}
