/*
 * A ground block that can be bonemealed while the block above it is air. The actual spreading is
 * handed to SiftPlantPatches.bonemeal, which receives the level, random source, position and
 * state.
 */
package evvomex.thesift.block;

import evvomex.thesift.worldgen.SiftPlantPatches;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CoralGrowthBlock extends Block implements BonemealableBlock {
    private final boolean bright;

    public CoralGrowthBlock(boolean bright, BlockBehaviour.Properties properties) {
        super(properties);
        this.bright = bright;
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) {
        // Only air directly above makes this a bonemeal target. The client-side flag is not used.
        return level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Once the block is a target, every bonemeal attempt counts as a success.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        SiftPlantPatches.bonemeal(level, random, pos, state);
    }
}
