/*
 * Growth block that reverts to baseBlock() when it is covered and keeps SNOWY matched to ichor
 * snow above it. Three hooks apply the same rule: m_7417_ reacts to changes of the UP neighbour,
 * m_6807_ corrects SNOWY when the block is placed (only while level.m_5776_() is false), and
 * m_213898_ reapplies the rule for states that drifted. In every hook ichor snow takes precedence
 * over the cover check, so growth under ichor snow is kept with SNOWY set to true.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class SiftslateGrowthBlock extends SiftBonemealBlock {
    public static final BooleanProperty SNOWY = BlockStateProperties.f_61451_;

    public SiftslateGrowthBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(SNOWY, false));
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos abovePos = pos.m_7494_();
        BlockState above = level.m_8055_(abovePos);
        boolean ichorSnowCover = isIchorSnowCover(above);
        // Counts as submerged whenever the state above carries any fluid state that is not empty.
        boolean submerged = !above.m_60819_().m_76178_();
        boolean coveredByOpaqueBlock = above.m_60815_() && above.m_60838_(level, abovePos);

        // Outcomes: ichor snow above keeps the growth and sets SNOWY to match. Otherwise fluid, or
        // a block passing both cover checks, turns pos into the base block's default state.
        // Example: water above a SIFTSLATE growth gives plain SIFTSLATE.
        if (!ichorSnowCover && (submerged || coveredByOpaqueBlock)) {
            level.m_46597_(pos, baseBlock().m_49966_());
        } else if (state.m_61143_(SNOWY) != ichorSnowCover) {
            level.m_46597_(pos, state.m_61124_(SNOWY, ichorSnowCover));
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        // Only the UP neighbour matters here; every other direction is handled by
        // SiftBonemealBlock.
        if (direction == Direction.UP) {
            if (isIchorSnowCover(neighbourState)) {
                return state.m_61124_(SNOWY, true);
            }
            // && binds tighter than ||, so this reads as (both cover checks pass) or (a fluid is
            // present).
            if (neighbourState.m_60815_() && neighbourState.m_60838_(level, neighbourPos) || !neighbourState.m_60819_().m_76178_()) {
                return baseBlock().m_49966_();
            }
            return state.m_61124_(SNOWY, false);
        }
        return super.m_7417_(state, direction, neighbourState, level, pos, neighbourPos);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // The check is skipped when level.m_5776_() is true, so SNOWY is only written from the
        // other side.
        if (!level.m_5776_()) {
            boolean snowy = isIchorSnowCover(level.m_8055_(pos.m_7494_()));
            if (state.m_61143_(SNOWY) != snowy) {
                level.m_46597_(pos, state.m_61124_(SNOWY, snowy));
            }
        }
    }

    /**
     * Subclasses override this to choose which block the growth reverts to; this class returns
     * ModBlocks.SIFTSLATE.
     */
    protected Block baseBlock() {
        return ModBlocks.SIFTSLATE;
    }

    /**
     * Both ICHOR_SNOW and ICHOR_SNOW_BLOCK count as snow cover.
     */
    public static boolean isIchorSnowCover(BlockState state) {
        return state.m_60713_(ModBlocks.ICHOR_SNOW) || state.m_60713_(ModBlocks.ICHOR_SNOW_BLOCK);
    }

    @Override public void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SNOWY);
    }
}
