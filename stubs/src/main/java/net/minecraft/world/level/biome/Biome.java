// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.biome;

import java.util.Optional;

import net.minecraft.sounds.Music;

public final class Biome {
    /** No biome data is read here, so no biome names its music. */
    public Optional<Music> m_47566_() {
        return Optional.empty();
    }
}
