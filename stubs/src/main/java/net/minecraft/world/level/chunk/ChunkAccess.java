// Stand-in for the host (Minecraft 1.20.1): a chunk's blocks, by section.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blending.BlendingData;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.ticks.TickContainerAccess;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    protected final LevelHeightAccessor f_187611_;
    protected final LevelChunkSection[] f_187612_;
    private final Map<Structure, StructureStart> starts = new HashMap<>();
    private final Map<Structure, LongSet> references = new HashMap<>();
    private BlendingData blendingData;
    private BiomeResolver biomes;
    private Climate.Sampler sampler;

    public ChunkAccess(ChunkPos pos, LevelHeightAccessor height) {
        this.f_187604_ = pos;
        this.f_187611_ = height;
        this.f_187612_ = new LevelChunkSection[height.m_141928_() >> 4];
        for (int i = 0; i < f_187612_.length; i++) f_187612_[i] = new LevelChunkSection();
    }

    public ChunkPos m_7697_() {
        return f_187604_;
    }

    public LevelChunkSection m_183278_(int index) {
        return f_187612_[index];
    }

    public StructureStart m_213652_(Structure structure) {
        return starts.get(structure);
    }

    public LongSet m_213649_(Structure structure) {
        return references.getOrDefault(structure, LongSets.EMPTY_SET);
    }

    public LevelChunkSection[] m_7103_() {
        return f_187612_;
    }

    @Override
    public int m_141937_() {
        return f_187611_.m_141937_();
    }

    @Override
    public int m_141928_() {
        return f_187611_.m_141928_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) return Blocks.f_50016_.m_49966_();
        return f_187612_[(y - m_141937_()) >> 4].m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    /** Returns the state that was there, or null when nothing changed. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) return null;
        // Only the section is written here, while Minecraft's LevelChunk also updates heightmaps
        // and block entities and calls onRemove and onPlace.
        BlockState old = f_187612_[(y - m_141937_()) >> 4].m_62986_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15, state);
        return old == state ? null : old;
    }

    /** One above the highest block of the column (local x and z) that the heightmap type counts. */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The column is scanned on every call instead of read from a stored heightmap, and
        // Minecraft's chunks return the highest counted block's y, one less than here.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (type.m_64299_().test(m_8055_(pos.m_122178_(f_187604_.m_45604_() + (x & 15), y, f_187604_.m_45605_() + (z & 15))))) return y + 1;
        }
        return m_141937_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        // This always gives null, so a proto chunk holds no block entities, unlike Minecraft's.
        return null;
    }

    public TickContainerAccess<Block> m_183531_() {
        // Scheduled ticks are dropped here, while Minecraft's chunks store them.
        return tick -> {
        };
    }

    /** Keeps the resolver, which answers for the chunk's cells from then on. */
    public void m_183442_(BiomeResolver resolver, Climate.Sampler sampler) {
        this.biomes = resolver;
        this.sampler = sampler;
    }

    /** Null until the biomes are filled. */
    public Holder<Biome> m_203495_(int x, int y, int z) {
        return biomes == null ? null : biomes.m_203407_(x, y, z, sampler);
    }

    public abstract ChunkStatus m_6415_();

    public BlendingData m_183407_() {
        return blendingData;
    }

    public void m_183400_(BlendingData blendingData) {
        this.blendingData = blendingData;
    }

    /** The positions of the chunk's block entities; the stand-in keeps them in the level. */
    public Set<BlockPos> m_5928_() {
        return Set.of();
    }

    public Map<Structure, StructureStart> m_6633_() {
        return starts;
    }

    public void m_8040_(Map<Structure, StructureStart> all) {
        starts.clear();
        starts.putAll(all);
    }

    public Map<Structure, LongSet> m_62769_() {
        return references;
    }

    public void m_62737_(Map<Structure, LongSet> all) {
        references.clear();
        references.putAll(all);
    }

    public void m_8092_(boolean unsaved) {
    }

    public Heightmap m_6005_(Heightmap.Types type) {
        // A new empty heightmap comes back on each call, while Minecraft keeps one per type.
        return new Heightmap();
    }

    public void m_6511_(Heightmap.Types type, long[] data) {
    }
}
