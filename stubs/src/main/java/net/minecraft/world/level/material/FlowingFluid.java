// Stand-in for the host (Minecraft 1.20.1): a fluid that flows, with its level and falling properties; the stand-in runs no fluid ticks,
// so nothing spreads and no new liquid is worked out.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty f_75947_ = BlockStateProperties.f_61434_;
    public static final IntegerProperty f_75948_ = BlockStateProperties.f_61423_;

    @Override
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.m_61104_(f_75947_);
    }

    /** As high as its amount, or full under the same fluid. */
    @Override
    public float m_6098_(FluidState state, BlockGetter level, BlockPos pos) {
        return m_6212_(level.m_6425_(pos.m_7494_()).m_76152_()) ? 1.0F : state.m_76182_();
    }

    /**
     * This returns this fluid, as does the source getter below, whereas in the game both are
     * abstract and each fluid names its own forms.
     */
    public Fluid m_5615_() {
        return this;
    }

    public Fluid m_5613_() {
        return this;
    }

    public FluidState m_75953_(int amount, boolean falling) {
        return m_5615_().m_76145_().m_61124_(f_75948_, amount).m_61124_(f_75947_, falling);
    }

    public FluidState m_76068_(boolean falling) {
        return m_5613_().m_76145_().m_61124_(f_75947_, falling);
    }

    protected FluidState m_76035_(Level level, BlockPos pos, BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    protected static int m_76092_(FluidState state) {
        return state.m_76170_() ? 0 : 8 - Math.min(state.m_76186_(), 8) + (state.m_61143_(f_75947_) ? 8 : 0);
    }

    /**
     * This is false here, and the two methods after it give zero, whereas the game leaves all
     * three abstract for each fluid to answer.
     */
    protected boolean m_6760_(Level level) {
        return false;
    }

    protected int m_6719_(LevelReader level) {
        return 0;
    }

    protected int m_6713_(LevelReader level) {
        return 0;
    }

    protected void m_7456_(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    protected void m_6364_(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluid) {
    }
}
