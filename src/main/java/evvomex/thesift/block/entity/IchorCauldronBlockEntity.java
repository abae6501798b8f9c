/*
 * An empty block entity of type ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY; it stores nothing beyond
 * the position and state kept by BlockEntity.
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no data; it exists so the ichor surface can be drawn by a block entity renderer.
 */
public final class IchorCauldronBlockEntity extends BlockEntity {
    public IchorCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY, pos, state);
    }
}
