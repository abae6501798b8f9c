// Stand-in for the host (Minecraft 1.20.1): a biome; the data pack's feature lists are what it keeps.
package net.minecraft.world.level.biome;

import java.util.List;

public final class Biome {
    private final BiomeGenerationSettings generation;

    public Biome() {
        this(new BiomeGenerationSettings(List.of()));
    }

    public Biome(BiomeGenerationSettings generation) {
        this.generation = generation;
    }

    public BiomeGenerationSettings m_47536_() {
        return generation;
    }
}
