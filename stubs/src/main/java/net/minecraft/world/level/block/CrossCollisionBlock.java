// Stand-in for the host (Minecraft 1.20.1): the fences, panes and bars.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CrossCollisionBlock extends Block {
    /**
     * No side or waterlogged properties exist here, unlike Minecraft's version.
     */
    public CrossCollisionBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
