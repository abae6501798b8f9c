// Stand-in for the host (Minecraft 1.20.1): a biome; the data pack's feature lists are what it keeps.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.Music;
import net.minecraft.world.level.LevelReader;

public final class Biome {
    private final BiomeGenerationSettings generation;

    public Biome() {
        this(new BiomeGenerationSettings(List.of()));
    }

    public Biome(BiomeGenerationSettings generation) {
        this.generation = generation;
    }

    /** No weather settles snow here. */
    public boolean m_47519_(LevelReader level, BlockPos pos) {
        return false;
    }

    /** No climate is read here. */
    public boolean m_264473_() {
        return false;
    }

    /** No biome data is read here, so no biome names its music. */
    public Optional<Music> m_47566_() {
        return Optional.empty();
    }

    public BiomeGenerationSettings m_47536_() {
        return generation;
    }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
