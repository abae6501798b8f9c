// Stand-in for the host (Minecraft 1.20.1): a block that falls when nothing holds it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) {
        // This block never falls here, unlike Minecraft, which schedules a fall when the block
        // below is not solid.
        super(properties);
    }

    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0xFF000000;
    }
}
