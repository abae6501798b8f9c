// Stand-in for the host (Minecraft 1.20.1): a list of structure processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

public class StructureProcessorList {
    private final List<StructureProcessor> processors;

    public StructureProcessorList(List<StructureProcessor> processors) {
        this.processors = processors;
    }

    public List<StructureProcessor> m_74425_() {
        return processors;
    }
}
