// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;

import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends EntityGetter, LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    ChunkSource m_7726_();

    LevelData m_6106_();

    default Difficulty m_46791_() {
        return m_6106_().m_5472_();
    }

    default long m_183596_() {
        return 0L;
    }

    default void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    default void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    /**
     * Schedules nothing here, so the block never gets its delayed tick; Minecraft queues one for
     * after the delay.
     */
    default void m_186460_(BlockPos pos, Block block, int delay) {
    }

    default void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    default void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    default void m_5898_(Player player, int type, BlockPos pos, int data) {
    }
}
