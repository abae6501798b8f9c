// Stand-in for the host (Minecraft 1.20.1): a fluid kind.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() {
        return defaultState;
    }

    public FluidType getFluidType() {
        return null;
    }

    protected BlockState m_5804_(FluidState state) {
        return Blocks.f_50016_.m_49966_();
    }
}
