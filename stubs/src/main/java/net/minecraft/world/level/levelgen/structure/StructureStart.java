// Stand-in for the host (Minecraft 1.20.1): a placed structure and its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public final class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(List.of());
    private final List<StructurePiece> pieces;

    public StructureStart(List<StructurePiece> pieces) {
        this.pieces = pieces;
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
