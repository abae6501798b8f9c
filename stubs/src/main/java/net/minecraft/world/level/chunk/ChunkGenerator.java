// Stand-in for the host (Minecraft 1.20.1): a level's generator with its biome source. Terrain noise is not rebuilt;
// the decoration step places the placed features of the chunk's biomes, step by step, as the host does.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public abstract class ChunkGenerator {
    protected final BiomeSource f_62137_;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    public BiomeSource m_62218_() {
        return f_62137_;
    }

    /** Without noise, every column's base height is the bottom of the world. */
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return level.m_141937_();
    }

    public abstract void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk);

    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structures) {
        ChunkPos pos = chunk.m_7697_();
        Set<Biome> biomes = new LinkedHashSet<>();
        // Only this chunk's own biome cells are gathered, while Minecraft also takes the biomes of
        // the eight surrounding chunks.
        for (int y = level.m_141937_() >> 2; y < (level.m_141937_() + level.m_141928_()) >> 2; y++)
            for (int x = 0; x < 4; x++) for (int z = 0; z < 4; z++)
                biomes.add(level.m_203495_((pos.m_45604_() >> 2) + x, y, (pos.m_45605_() >> 2) + z).m_203334_());
        BlockPos origin = new BlockPos(pos.m_45604_(), level.m_141937_(), pos.m_45605_());
        for (int step = 0; step < 11; step++) {
            Set<PlacedFeature> features = new LinkedHashSet<>();
            for (Biome biome : biomes) {
                List<HolderSet<PlacedFeature>> steps = biome.m_47536_().m_47818_();
                if (step < steps.size()) for (Holder<PlacedFeature> feature : steps.get(step)) features.add(feature.m_203334_());
            }
            int index = 0;
            for (PlacedFeature feature : new ArrayList<>(features)) {
                // The seed is mixed from the level seed, chunk, step and list position, while
                // Minecraft seeds a WorldgenRandom with a decoration seed and each feature's
                // global index, so placements differ.
                RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ pos.m_45588_() * 31 ^ step * 1000 + index++);
                feature.m_226377_(level, this, random, origin);
            }
        }
    }
}
