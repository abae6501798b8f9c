// Stand-in for the host (Minecraft 1.20.1): a fluid kind.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() {
        return defaultState;
    }

    public FluidType getFluidType() {
        return null;
    }
}
