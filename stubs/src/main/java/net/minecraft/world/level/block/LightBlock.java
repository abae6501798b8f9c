// Stand-in for the host (Minecraft 1.20.1): the invisible light block, which may stand in water.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LightBlock extends Block {
    public LightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only waterlogged is registered here, while Minecraft's light block also has its light
        // level.
        builder.m_61104_(BlockStateProperties.f_61362_);
    }
}
