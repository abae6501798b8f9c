// Stand-in for the host (Minecraft 1.20.1): one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner) {
        super(owner);
    }

    @Override
    protected BlockState m_7160_() {
        return this;
    }

    @Override
    public String toString() {
        return "Block{" + owner + "}";
    }
}
