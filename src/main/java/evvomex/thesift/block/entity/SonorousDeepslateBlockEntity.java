/*
 * An empty block entity of type ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY; only the position and
 * state held by BlockEntity are kept.
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no data; it exists so the sonorous deepslate's beam can be drawn by a block entity renderer.
 */
public final class SonorousDeepslateBlockEntity extends BlockEntity {
    public SonorousDeepslateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY, pos, state);
    }
}
