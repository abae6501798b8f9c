// Stand-in for the host (Minecraft 1.20.1): a chunk's blocks, by section.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blending.BlendingData;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    protected final LevelHeightAccessor f_187611_;
    protected final LevelChunkSection[] f_187612_;

    public ChunkAccess(ChunkPos pos, LevelHeightAccessor height) {
        this.f_187604_ = pos;
        this.f_187611_ = height;
        this.f_187612_ = new LevelChunkSection[height.m_141928_() >> 4];
        for (int i = 0; i < f_187612_.length; i++) f_187612_[i] = new LevelChunkSection();
    }

    public StructureStart m_213652_(Structure structure) {
        return null;
    }

    public ChunkPos m_7697_() {
        return f_187604_;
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
        BlockState old = f_187612_[(y - m_141937_()) >> 4].m_62986_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15, state);
        return old == state ? null : old;
    }

    /** One above the highest block of the column (local x and z) that the heightmap type counts. */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (type.m_64299_().test(m_8055_(pos.m_122178_(f_187604_.m_45604_() + (x & 15), y, f_187604_.m_45605_() + (z & 15))))) return y + 1;
        }
        return m_141937_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    public void m_183400_(BlendingData blendingData) {
    }
}
