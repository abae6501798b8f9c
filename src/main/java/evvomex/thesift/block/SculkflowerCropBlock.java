/*
 * A crop with ages below 2 that is replaced by the sculkflower block instead of keeping a final
 * crop stage. getStateForAge returns the sculkflower for any age of 2 or more, so CropBlock growth
 * that builds its new state through it places the flower directly. A crop state that already holds
 * age 2 keeps random ticking and swaps itself for the flower on its next tick. It accepts the same
 * sculk floors as the flower but not the sturdy-face fallback.
 */
package evvomex.thesift.block;

import evvomex.thesift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SculkflowerCropBlock extends CropBlock {

    public static final IntegerProperty AGE = BlockStateProperties.f_61406_;
    /**
     * Indexed by age: 4 pixels tall at age 0, 13 at age 1, and a full block at age 2.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.m_49796_(3.0, 0.0, 3.0, 13.0, 4.0, 13.0),
            Block.m_49796_(1.0, 0.0, 1.0, 15.0, 13.0, 15.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)
    };

    public SculkflowerCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public IntegerProperty m_7959_() {
        return AGE;
    }

    @Override
    public int m_7419_() {
        // Reaching age 2 produces the flower, so during normal growth the crop itself shows only
        // ages 0 and 1.
        return 2;
    }

    @Override
    public BlockState m_52289_(int age) {
        if (age >= 2) return ModBlocks.SCULKFLOWER.m_49966_();
        return m_49966_().m_61124_(AGE, age);
    }

    @Override
    public int m_7125_(Level level) {
        // Bone meal adds one stage: age 0 goes to 1, and age 1 goes to 2, which becomes the
        // flower.
        return 1;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // Keeps an age-2 crop state ticking so that randomTick below can convert it.
        return m_52305_(state) >= 2 || super.m_6724_(state);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_52305_(state) >= 2) {
            // Replacing the crop with the flower runs the flower's placement hook, which tries the
            // MonarchRitual summon.
            level.m_46597_(pos, ModBlocks.SCULKFLOWER.m_49966_());
            return;
        }
        super.m_213898_(state, level, pos, random);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos floorPos) {
        return floor.m_60713_(ModBlocks.ROYAL_SCULK)
                || floor.m_60713_(net.minecraft.world.level.block.Blocks.f_50093_)
                || floor.m_60713_(net.minecraft.world.level.block.Blocks.f_220855_)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK);
    }

    @Override
    public ItemLike m_6404_() {
        // The seed item associated with this crop.
        return ModItems.SCULKFLOWER_SEEDS;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[m_52305_(state)];
    }

    @Override
    public void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers only AGE, the property returned as the age property above.
        builder.m_61104_(AGE);
    }
}
