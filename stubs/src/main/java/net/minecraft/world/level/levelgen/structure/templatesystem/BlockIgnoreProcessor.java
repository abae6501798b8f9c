// Stand-in for the host (Minecraft 1.20.1): a processor that leaves the listed blocks out of a template.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.world.level.block.Block;

public class BlockIgnoreProcessor extends StructureProcessor {
    /**
     * The list is dropped and no block is left out here, unlike the game's processor.
     */
    public BlockIgnoreProcessor(List<Block> toIgnore) {
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return null;
    }
}
