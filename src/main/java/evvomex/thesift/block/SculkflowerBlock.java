/*
 * A flower that can stand on royal or healthy sculk variants, on two vanilla blocks, or on any
 * block with a sturdy top face. Newly placing it on the server asks MonarchRitual to try a summon
 * at its position.
 */
package evvomex.thesift.block;

import evvomex.thesift.entity.MonarchRitual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SculkflowerBlock extends BushBlock {

    public SculkflowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Centred box in pixels, 12 wide and 10 tall.
        return Block.m_49796_(2.0, 0.0, 2.0, 14.0, 10.0, 14.0);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos floorPos) {
        return floor.m_60713_(ModBlocks.ROYAL_SCULK)
                || floor.m_60713_(net.minecraft.world.level.block.Blocks.f_50093_)
                || floor.m_60713_(net.minecraft.world.level.block.Blocks.f_220855_)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.m_60783_(level, floorPos, Direction.UP);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Only a change from a different block counts. A sculkflower crop turning into this
        // flower, or a hand placement, triggers the summon attempt; a state-only change does not.
        if (!oldState.m_60713_(state.m_60734_())
                && level instanceof net.minecraft.server.level.ServerLevel server) {
            MonarchRitual.trySummon(server, pos);
        }
    }
}
