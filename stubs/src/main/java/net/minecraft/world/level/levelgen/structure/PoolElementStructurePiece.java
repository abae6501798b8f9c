// Stand-in for the host (Minecraft 1.20.1): a jigsaw piece and the junctions it joins at.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;

public class PoolElementStructurePiece extends StructurePiece {
    private final List<JigsawJunction> junctions = new ArrayList<>();

    public PoolElementStructurePiece(BoundingBox box) {
        super(box);
    }

    public List<JigsawJunction> m_72648_() {
        return junctions;
    }
}
