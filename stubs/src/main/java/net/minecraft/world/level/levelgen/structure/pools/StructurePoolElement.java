// Stand-in for the host (Minecraft 1.20.1): a jigsaw element. Its template is asked of the
// template manager, which answers none, so its box is the one block at its position, as an empty template's.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePoolElement {
    private final ResourceLocation template;

    protected StructurePoolElement(ResourceLocation template) {
        this.template = template;
    }

    public static Function<StructureTemplatePool.Projection, StructurePoolElement> m_210531_(String id, Holder<StructureProcessorList> processors) {
        // The processors and projection are dropped here, whereas the game builds a
        // single-template element that keeps both.
        return projection -> new StructurePoolElement(new ResourceLocation(id)) {
        };
    }

    public int m_210540_() {
        return 1;
    }

    public BoundingBox m_214015_(StructureTemplateManager manager, BlockPos pos, Rotation rotation) {
        manager.m_230407_(template);
        return new BoundingBox(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
}
