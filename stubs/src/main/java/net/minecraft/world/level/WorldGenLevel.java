// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.Fluid;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();

    /** Fluid ticks are not run here. */
    default void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }

    default boolean m_180807_(BlockPos pos) {
        return true;
    }
}
