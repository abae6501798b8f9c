// Stand-in for the host (Minecraft 1.20.1, as Forge patches it): a plant that stands on dirt or farmland, and survives
// only where its soil sustains it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class BushBlock extends Block implements IPlantable {
    public BushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Forge asks the soil once the plant stands here; before it is placed, the plant's own floor rule decides. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState floor = level.m_8055_(below);
        if (state.m_60734_() == this) return floor.m_60734_().canSustainPlant(floor, level, below, Direction.UP, this);
        return m_6266_(floor, level, below);
    }

    protected boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        return floor.m_204336_(BlockTags.f_144274_) || floor.m_60713_(Blocks.f_50093_);
    }

    @Override
    public BlockState getPlant(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() == this ? state : m_49966_();
    }
}
