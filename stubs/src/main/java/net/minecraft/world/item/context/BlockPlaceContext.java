// Stand-in for the host (Minecraft 1.20.1): a use of a block item, placing against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.m_43724_(), context.m_43718_());
    }

    /** Where the block goes: beside the clicked block, on the clicked face. */
    @Override
    public BlockPos m_8083_() {
        // Minecraft instead replaces a replaceable clicked block.
        return super.m_8083_().m_121945_(m_43719_());
    }
}
