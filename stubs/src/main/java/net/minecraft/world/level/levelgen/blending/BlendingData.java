// Stand-in for the host (Minecraft 1.20.1): the old-terrain samples a chunk blends toward. Of them it keeps the old
// chunk's biomes, read from the chunk the first time a region asks for its data; no old heights or densities.
package net.minecraft.world.level.levelgen.blending;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;

public class BlendingData {
    private final int minQuart;
    private final int maxQuart;
    /** Per quart column of the chunk (x + 4 z), its biomes from minQuart up. */
    private final List<List<Holder<Biome>>> f_202276_ = new ArrayList<>();
    private boolean f_190267_;

    private BlendingData(int minSection, int maxSection, Optional<double[]> heights) {
        this.minQuart = QuartPos.m_175404_(minSection);
        this.maxQuart = QuartPos.m_175404_(maxSection);
    }

    public static BlendingData m_190304_(WorldGenRegion region, int chunkX, int chunkZ) {
        ChunkAccess chunk = region.m_6325_(chunkX, chunkZ);
        BlendingData data = chunk.m_183407_();
        // Passes no sides, and m_190317_ ignores them anyway; Minecraft passes the sides that
        // border newer chunks and fills old heights and densities for them.
        if (data != null && !data.f_190267_) data.m_190317_(chunk, Set.of());
        return data;
    }

    private void m_190317_(ChunkAccess chunk, Set<?> newSides) {
        for (int i = 0; i < 16; i++) {
            List<Holder<Biome>> column = new ArrayList<>();
            for (int y = minQuart; y < maxQuart; y++)
                column.add(chunk.m_203495_(QuartPos.m_175404_(chunk.m_7697_().f_45578_) + (i & 3), y, QuartPos.m_175404_(chunk.m_7697_().f_45579_) + (i >> 2)));
            f_202276_.add(column);
        }
        f_190267_ = true;
    }

    /** Each old biome sample at the quart height, given with its quart x and z from the chunk's corner (quartX, quartZ). */
    protected void m_224748_(int quartX, int quartY, int quartZ, BiomeConsumer consumer) {
        for (int i = 0; i < f_202276_.size(); i++) {
            Holder<Biome> biome = f_202276_.get(i).get(Math.max(0, Math.min(maxQuart - minQuart - 1, quartY - minQuart)));
            if (biome != null) consumer.m_204673_(quartX + (i & 3), quartZ + (i >> 2), biome);
        }
    }

    public interface BiomeConsumer {
        void m_204673_(int quartX, int quartZ, Holder<Biome> biome);
    }
}
