/*
 * Bush-type plant block whose m_6266_ override accepts a state only when it is one of thirteen
 * listed ModBlocks blocks or carries BlockTags.f_144274_.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SiftPlantBlock extends BushBlock {
    public SiftPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    protected SiftPlantBlock(BlockBehaviour.Properties properties, boolean allowVanillaVegetationSoil) {
        super(properties);
    }
    /**
     * The answer depends on the state alone; level and pos are never read. The checks
     * short-circuit, so the tag lookup runs only after all thirteen block comparisons fail.
     * SiftSproutBlock inherits this rule unchanged.
     */
    @Override public boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(ModBlocks.CORAL_GROWTH) || state.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
                || state.m_60713_(ModBlocks.CORAL_SOIL) || state.m_60713_(ModBlocks.SIFTSLATE)
                || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK) || state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK_PORES) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || state.m_60713_(ModBlocks.ASH_WILLOW_FOLIAGE) || state.m_60713_(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
                || state.m_204336_(BlockTags.f_144274_);
    }
}
