// Stand-in for the host (Minecraft 1.20.1): a jigsaw piece and the junctions it joins at.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    private final List<JigsawJunction> junctions = new ArrayList<>();
    private final BlockPos position;
    private final Rotation rotation;

    public PoolElementStructurePiece(StructureTemplateManager manager, StructurePoolElement element, BlockPos position, int groundLevelDelta,
            Rotation rotation, BoundingBox box) {
        // The element and ground level delta are dropped here, whereas the game's piece keeps both
        // for placing its template.
        super(box);
        this.position = position;
        this.rotation = rotation;
    }

    public BlockPos m_72646_() {
        return position;
    }

    @Override
    public Rotation m_6830_() {
        return rotation;
    }

    public List<JigsawJunction> m_72648_() {
        return junctions;
    }
}
