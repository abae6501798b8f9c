// Stand-in for the host (Minecraft 1.20.1): the structures placed in a level; none, since structures are not generated here.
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

    public StructureStart m_220524_(BlockPos pos, Structure structure) {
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
