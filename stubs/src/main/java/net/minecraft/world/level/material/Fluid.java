// Stand-in for the host (Minecraft 1.20.1): a fluid kind, with its states.
package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraftforge.fluids.FluidType;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> f_76144_;
    private final FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        m_7180_(builder);
        f_76144_ = builder.m_61101_(FluidState::new);
        defaultState = f_76144_.m_61090_();
    }

    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    public FluidState m_76145_() {
        return defaultState;
    }

    public FluidType getFluidType() {
        return null;
    }

    protected BlockState m_5804_(FluidState state) {
        return Blocks.f_50016_.m_49966_();
    }

    public Item m_6859_() {
        return Items.f_41852_;
    }

    public Optional<SoundEvent> m_142520_() {
        return Optional.empty();
    }

    public boolean m_6212_(Fluid fluid) {
        return fluid == this;
    }

    /**
     * This is false and the amount below is zero for every state here, whereas the game leaves
     * both abstract, so here no state is a source and every own height is 0 / 9 = 0.
     */
    public boolean m_7444_(FluidState state) {
        return false;
    }

    public int m_7430_(FluidState state) {
        return 0;
    }

    public int m_6718_(LevelReader level) {
        return 0;
    }

    public float m_6098_(FluidState state, BlockGetter level, BlockPos pos) {
        return state.m_76182_();
    }
}
