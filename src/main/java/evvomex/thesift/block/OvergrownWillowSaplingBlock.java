/*
 * A willow sapling that can stand on normal bush soil and on two mod growth blocks, and grows into
 * a tree on random ticks or with bone meal. The ash flag is fixed at construction and picks which
 * tree feature receives both the sapling-group check and the growth call, so one class serves two
 * sapling kinds. Random ticks and bone meal both go through growTree, so they share one dispatch.
 */
package evvomex.thesift.block;

import evvomex.thesift.worldgen.AshWillowTreeFeature;
import evvomex.thesift.worldgen.OvergrownWillowTreeFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class OvergrownWillowSaplingBlock extends BushBlock implements BonemealableBlock {

    /**
     * Box in 1/16-block pixels: 12 wide and centred with a 2-pixel margin on each side, 12 tall,
     * so it is smaller than a full block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);
    /**
     * The one-argument constructor sets this to false; when true, the group check and growth go to
     * the ash willow feature instead.
     */
    private final boolean ash;

    public OvergrownWillowSaplingBlock(BlockBehaviour.Properties properties) {
        this(properties, false);
    }

    public OvergrownWillowSaplingBlock(BlockBehaviour.Properties properties, boolean ash) {
        super(properties);
        this.ash = ash;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        return super.m_6266_(floor, level, pos) || floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The light level above the sapling must be at least 9, then a 1-in-7 roll must pass
        // (nextInt(7) is 0 for one of its seven results).
        if (level.m_46803_(pos.m_7494_()) >= 9 && random.m_188503_(7) == 0) {
            growTree(level, pos, state, random);
        }
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // Bone meal is accepted only when the chosen feature reports a sapling group at pos; the
        // isClient flag is not used.
        return ash ? AshWillowTreeFeature.hasSaplingGroup(level, pos) : OvergrownWillowTreeFeature.hasSaplingGroup(level, pos);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Each accepted bone meal use has a 45% chance to actually grow the tree.
        return random.m_188501_() < 0.45F;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        growTree(level, pos, state, random);
    }

    private void growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (ash) AshWillowTreeFeature.growFromSapling(level, random, pos);
        else OvergrownWillowTreeFeature.growFromSapling(level, random, pos);
    }
}
