// Stand-in for the host (Minecraft 1.20.1): an item that places a block; it is that block's item. Used on a block, it
// places the state its block gives for the placement against the clicked face and fires the placed-block trigger, as
// vanilla's place does.
package net.minecraft.world.item;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState state = block.m_5573_(place);
        if (state == null) return InteractionResult.FAIL;
        BlockPos pos = place.m_8083_();
        // Unlike Minecraft, the stack is not shrunk, no sound plays and the spot is not checked
        // for placement.
        context.m_43725_().m_7731_(pos, state, 11);
        if (context.m_43723_() instanceof ServerPlayer player) CriteriaTriggers.f_10591_.m_285767_(player, pos, context.m_43722_());
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
