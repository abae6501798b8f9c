/*
 * A plain block that also implements EntityBlock, giving each placed position a
 * SonorousDeepslateBlockEntity for the beam renderer to draw from.
 */
package evvomex.thesift.block;

import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the block entity its beam is drawn from. */
public class SonorousDeepslateBlock extends Block implements EntityBlock {
    public SonorousDeepslateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every state gets a fresh entity bound to this position and state; no state is left
        // without one.
        return new SonorousDeepslateBlockEntity(pos, state);
    }
}
