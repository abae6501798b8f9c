// Stand-in for the host (Minecraft 1.20.1): a placed structure and its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, List.of());
    private final List<StructurePiece> pieces;

    private final Structure structure;

    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = pieces;
    }

    public Structure m_226861_() {
        return structure;
    }

    /** Places the part of the start inside bounds; the pieces hold no blocks here, so nothing is written. */
    public void m_226850_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox bounds,
            ChunkPos chunk) {
    }

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    public boolean m_73606_() {
        return m_73603_();
    }

    public List<StructurePiece> m_73602_() {
        return pieces;
    }
}
