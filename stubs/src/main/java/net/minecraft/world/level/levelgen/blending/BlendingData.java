// Stand-in for the host (Minecraft 1.20.1): the old-terrain samples a chunk blends toward.
package net.minecraft.world.level.levelgen.blending;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class BlendingData {
    private BlendingData(int minSection, int maxSection, Optional<double[]> heights) {
    }

    protected void m_224748_(int quartX, int quartY, int quartZ, BiomeConsumer consumer) {
    }

    public interface BiomeConsumer {
        void m_204673_(int quartX, int quartZ, Holder<Biome> biome);
    }
}
