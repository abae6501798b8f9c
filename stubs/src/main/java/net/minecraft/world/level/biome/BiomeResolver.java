// Stand-in for the host (Minecraft 1.20.1): the biome of each 4-block cell, as the biome step fills a chunk.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public interface BiomeResolver {
    Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler);
}
