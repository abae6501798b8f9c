// Stand-in for the host (Minecraft 1.20.1): the fluid at one block.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid m_76152_() {
        return fluid;
    }

    public BlockState m_76188_() {
        return fluid.m_5804_(this);
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }
}
