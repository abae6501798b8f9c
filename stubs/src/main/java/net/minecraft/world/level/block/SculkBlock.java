// Stand-in for the host (Minecraft 1.20.1): sculk; a charge that pays the spreader's growth cost grows something on its
// open top (a sculk sensor here).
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

    /** Returns the charge left. */
    public int m_213628_(SculkSpreader.ChargeCursor cursor, LevelAccessor level, BlockPos catalyst, RandomSource random, SculkSpreader spreader, boolean convert) {
        BlockPos top = cursor.m_222304_().m_7494_();
        // Unlike the host, no roll of the random and no nearness to the catalyst is weighed here.
        if (cursor.m_222341_() < spreader.m_222278_() || !level.m_8055_(top).m_60795_()) return cursor.m_222341_();
        level.m_7731_(top, m_222067_(level, top, random, spreader.m_222282_()), 3);
        return cursor.m_222341_() - spreader.m_222278_();
    }

    private BlockState m_222067_(LevelAccessor level, BlockPos pos, RandomSource random, boolean worldgen) {
        return Blocks.f_152500_.m_49966_();
    }
}
