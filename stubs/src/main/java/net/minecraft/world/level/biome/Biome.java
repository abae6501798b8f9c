// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public final class Biome {
    /** No weather settles snow here. */
    public boolean m_47519_(LevelReader level, BlockPos pos) {
        return false;
    }
}
