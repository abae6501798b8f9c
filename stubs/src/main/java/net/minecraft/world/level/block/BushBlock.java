// Stand-in for the host (Minecraft 1.20.1): a plant that stands on dirt or farmland, and survives only there.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }

    protected boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        return floor.m_204336_(BlockTags.f_144274_) || floor.m_60713_(Blocks.f_50093_);
    }
}
