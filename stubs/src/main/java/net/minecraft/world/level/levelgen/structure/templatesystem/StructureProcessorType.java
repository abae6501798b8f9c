// Stand-in for the host (Minecraft 1.20.1): a registered kind of structure processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public interface StructureProcessorType<P extends StructureProcessor> {
    Codec<P> m_74481_();
}
