/*
 * The base block can only convert into its growth block, never into anything else. m_214167_
 * always agrees to the step once m_7370_ passes, so each accepted application sets the growth
 * block's default state at pos. growth maps SOULSHALE to SOULSHALE_GROWTH and every other state to
 * SIFTSLATE_GROWTH.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base stone block that bone meal turns into its growth variant when the block above is air
 * and that growth is already adjacent.
 */
public class SiftSpreadingBaseBlock extends Block implements BonemealableBlock {
    public SiftSpreadingBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) {
        // The check above pos runs first, so the 27-position scan happens only when that space
        // passes m_60795_.
        return level.m_8055_(pos.m_7494_()).m_60795_() && hasGrowth(level, pos, growth(state));
    }

    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.m_46597_(pos, growth(state).m_49966_());
    }

    /**
     * Any state that is not SOULSHALE, such as SIFTSLATE, falls through to SIFTSLATE_GROWTH.
     */
    private static Block growth(BlockState state) {
        return state.m_60713_(ModBlocks.SOULSHALE) ? ModBlocks.SOULSHALE_GROWTH : ModBlocks.SIFTSLATE_GROWTH;
    }

    private static boolean hasGrowth(LevelReader level, BlockPos pos, Block growth) {
        // Scans the cube from -1 to +1 on every axis, 27 positions including pos itself, so
        // diagonal growth also counts. For example, growth at offset (+1, +1, +1) qualifies. The
        // scan returns at the first match.
        for (BlockPos nearby : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
            if (level.m_8055_(nearby).m_60713_(growth)) {
                return true;
            }
        }
        return false;
    }
}
