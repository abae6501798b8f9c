// Stand-in for the host (Minecraft 1.20.1): the chunks a generation step may touch, around a centre chunk, read
// and written through the level; the chunks a step is given (still generating) are answered from its list.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.storage.LevelData;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos center;
    private final List<ChunkAccess> cache;

    public WorldGenRegion(ServerLevel level, ChunkPos center) {
        this.level = level;
        this.center = center;
        this.cache = List.of();
    }

    public WorldGenRegion(ServerLevel level, List<ChunkAccess> cache, ChunkStatus status, int writeRadiusCutoff) {
        // Status and write radius are ignored here; the host refuses writes outside that radius
        // around the centre.
        this.level = level;
        this.center = cache.get(cache.size() / 2).m_7697_();
        this.cache = cache;
    }

    public ChunkPos m_143488_() {
        return center;
    }

    @Override
    public long m_7328_() {
        return level.m_7328_();
    }

    @Override
    public ServerLevel m_6018_() {
        return level;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return level.m_7731_(pos, state, flags);
    }

    @Override
    public LevelData m_6106_() {
        return level.m_6106_();
    }

    @Override
    public ChunkSource m_7726_() {
        return level.m_7726_();
    }

    @Override
    public ChunkAccess m_6325_(int x, int z) {
        for (ChunkAccess chunk : cache) if (chunk.m_7697_().f_45578_ == x && chunk.m_7697_().f_45579_ == z) return chunk;
        // The level answers here for chunks outside the list, where the host's region fails for
        // chunks it does not hold.
        return level.m_6325_(x, z);
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    @Override
    public boolean m_7232_(int x, int z) {
        // Also true for any chunk the level holds, unlike the host's, which checks only its own
        // area.
        return cache.stream().anyMatch(chunk -> chunk.m_7697_().f_45578_ == x && chunk.m_7697_().f_45579_ == z) || level.m_7232_(x, z);
    }

    @Override
    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean load) {
        return level.m_6522_(x, z, status, load);
    }

    @Override
    public BiomeManager m_7062_() {
        return level.m_7062_();
    }

    @Override
    public RegistryAccess m_9598_() {
        return level.m_9598_();
    }

    @Override
    public WorldBorder m_6857_() {
        return level.m_6857_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return level.m_7702_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return level.m_8055_(pos);
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_141928_() {
        return level.m_141928_();
    }

    @Override
    public Holder<Biome> m_203495_(int x, int y, int z) {
        return level.m_203495_(x, y, z);
    }
}
