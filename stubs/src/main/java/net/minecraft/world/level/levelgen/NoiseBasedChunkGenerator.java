// Stand-in for the host (Minecraft 1.20.1): the noise generator a dimension names; its noise and surface rules are not
// rebuilt.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    /**
     * Fixed whatever settings the dimension names; Minecraft's generator is given its settings
     * holder in the constructor.
     */
    private final Holder<NoiseGeneratorSettings> settings = Holder.m_205709_(new NoiseGeneratorSettings(Blocks.f_50069_.m_49966_()));

    public NoiseBasedChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    public Holder<NoiseGeneratorSettings> m_224341_() {
        return settings;
    }

    /** The surface step: the surface rules over the chunk, by the region's biomes. */
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
        m_224261_(chunk, new WorldGenerationContext(this, region), random, structures, region.m_7062_(),
                region.m_9598_().m_175515_(Registries.f_256952_), Blender.m_190202_(region));
    }

    /** The surface rules are not rebuilt, so nothing is placed. */
    public void m_224261_(ChunkAccess chunk, WorldGenerationContext context, RandomState random, StructureManager structures,
            BiomeManager biomes, Registry<Biome> registry, Blender blender) {
    }
}
