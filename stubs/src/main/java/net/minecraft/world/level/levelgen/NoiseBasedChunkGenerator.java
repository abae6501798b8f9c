// Stand-in for the host (Minecraft 1.20.1): the noise generator a dimension names; its noise is not rebuilt.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {
}
