// Stand-in for the host (Minecraft 1.20.1): a placed structure and its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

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

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    public List<StructurePiece> m_73602_() {
        return pieces;
    }
}
