/*
 * A full block that accepts bone meal whenever the block above it is air. Every use succeeds, and
 * the growth is handed to SiftPlantPatches.bonemeal.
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

public class SiftBonemealBlock extends Block implements BonemealableBlock {

    public SiftBonemealBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) {
        // Only the block directly above is checked; clientSide makes no difference.
        return level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // There is no chance of failure, so each use on a valid target runs the patch growth.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        evvomex.thesift.worldgen.SiftPlantPatches.bonemeal(level, random, pos, state);
    }
}
