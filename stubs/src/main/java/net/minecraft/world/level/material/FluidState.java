// Stand-in for the host (Minecraft 1.20.1): the fluid at one block.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid m_76152_() {
        return fluid;
    }

    /** Fluid tags are not bound here. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return false;
    }

    public boolean m_76170_() {
        return false;
    }

    public float m_76155_(BlockGetter level, BlockPos pos) {
        return 0.0F;
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }
}
