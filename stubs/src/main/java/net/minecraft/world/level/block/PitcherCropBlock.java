// Stand-in for the host (Minecraft 1.20.1): the pitcher crop.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Nothing grows it here, neither tick nor bone meal, unlike the game's crop.
 */
public class PitcherCropBlock extends DoublePlantBlock {
    public static final IntegerProperty f_276478_ = IntegerProperty.m_61631_("age", 0, 4);

    public PitcherCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(f_276478_);
    }
}
