// Stand-in for the host (Minecraft 1.20.1): random sources by block position.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public interface PositionalRandomFactory {
    RandomSource m_224542_(BlockPos pos);
}
