// Stand-in for the host (Minecraft 1.20.1): a chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.ticks.TickContainerAccess;

import net.minecraft.world.level.block.Block;

import net.minecraft.server.level.ServerLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
        this.level = level;
    }

    @Override
    public ChunkStatus m_6415_() {
        return ChunkStatus.f_62326_;
    }

    /**
     * This does nothing, while Minecraft records whether the chunk is loaded.
     */
    public void m_62913_(boolean loaded) {
    }

    /** A server level keeps its chunks' scheduled ticks in one list. */
    @Override
    public TickContainerAccess<Block> m_183531_() {
        return m_62953_() instanceof ServerLevel level ? level.m_183326_() : super.m_183531_();
    }

    public Level m_62953_() {
        return level;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return level.m_7702_(pos);
    }

    /** The block entity at pos; IMMEDIATE makes the one its block carries when there is none. */
    public BlockEntity m_5685_(BlockPos pos, EntityCreationType creation) {
        BlockEntity entity = level.m_7702_(pos);
        if (entity == null && creation == EntityCreationType.IMMEDIATE && m_8055_(pos).m_60734_() instanceof EntityBlock block) {
            entity = block.m_142194_(pos.m_7949_(), m_8055_(pos));
            if (entity != null) level.m_151523_(entity);
        }
        return entity;
    }

    public enum EntityCreationType {
        IMMEDIATE,
        QUEUED,
        CHECK
    }
}
