// Stand-in for the host (Minecraft 1.20.1): sculk; a charge that grows something places a sculk sensor.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SculkBlock extends Block {
    public SculkBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private BlockState m_222067_(LevelAccessor level, BlockPos pos, RandomSource random, boolean worldgen) {
        return Blocks.f_152500_.m_49966_();
    }
}
