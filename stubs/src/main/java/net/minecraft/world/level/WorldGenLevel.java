// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();

    default boolean m_180807_(BlockPos pos) {
        return true;
    }
}
