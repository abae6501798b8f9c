// Stand-in for the host (Minecraft 1.20.1): the structures placed in a level, as its chunks hold them (the stand-in's
// generation places none).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final LevelReader level;

    public StructureManager(LevelReader level) {
        this.level = level;
    }

    public RegistryAccess m_220521_() {
        return level.m_9598_();
    }

    /** The start, among those the chunk at pos refers to, with a piece holding pos. */
    public StructureStart m_220524_(BlockPos pos, Structure structure) {
        for (long ref : level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_213649_(structure)) {
            StructureStart start = level.m_6325_(ChunkPos.m_45592_(ref), ChunkPos.m_45602_(ref)).m_213652_(structure);
            if (start != null && start.m_73602_().stream().anyMatch(piece -> piece.m_73547_().m_71051_(pos))) return start;
        }
        return StructureStart.f_73561_;
    }

    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        return StructureStart.f_73561_;
    }

    public void m_220484_(StructureStart start) {
    }

    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> predicate) {
        return List.of();
    }
}
