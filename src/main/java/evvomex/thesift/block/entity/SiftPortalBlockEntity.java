/*
 * A block entity of type ModBlocks.SIFT_PORTAL_BLOCK_ENTITY with no fields of its own, plus a
 * static tick method shaped to fit a block entity ticker.
 */
package evvomex.thesift.block.entity;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The portal's block entity, so the portal renderer can draw it from the block state.
 */
public final class SiftPortalBlockEntity extends BlockEntity {
    public SiftPortalBlockEntity(BlockPos pos, BlockState state) {
        // Position and state are held by the BlockEntity base; nothing else is stored.
        super(ModBlocks.SIFT_PORTAL_BLOCK_ENTITY, pos, state);
    }

    /** Runs on both sides each tick; the portal keeps no state of its own to update. */
    public static void tick(Level level, BlockPos pos, BlockState state, SiftPortalBlockEntity portal) {
    }
}
