// Stand-in for the host (Minecraft 1.20.1): a registered kind of structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> m_226884_();
}
