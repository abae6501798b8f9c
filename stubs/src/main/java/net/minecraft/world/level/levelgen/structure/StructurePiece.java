// Stand-in for the host (Minecraft 1.20.1): one piece of a structure start, with its box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.block.Rotation;

import net.minecraft.world.level.ChunkPos;

public abstract class StructurePiece {
    protected BoundingBox f_73383_;

    protected StructurePiece(BoundingBox box) {
        this.f_73383_ = box;
    }

    public Rotation m_6830_() {
        // This is always NONE here, whereas the game's piece returns its own rotation field, which
        // may be null.
        return Rotation.NONE;
    }

    public BoundingBox m_73547_() {
        return f_73383_;
    }

    public boolean m_73411_(ChunkPos chunk, int distance) {
        int minX = chunk.m_45604_(), minZ = chunk.m_45605_();
        return f_73383_.m_162395_() <= minX + 15 + distance && f_73383_.m_162399_() >= minX - distance
                && f_73383_.m_162398_() <= minZ + 15 + distance && f_73383_.m_162401_() >= minZ - distance;
    }
}
