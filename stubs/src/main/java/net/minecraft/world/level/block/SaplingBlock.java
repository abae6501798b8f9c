// Stand-in for the host (Minecraft 1.20.1): a sapling; its growth into a tree is not rebuilt.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SaplingBlock extends BushBlock {
    public SaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
