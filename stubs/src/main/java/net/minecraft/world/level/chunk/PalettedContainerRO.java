// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

public interface PalettedContainerRO<T> {
    boolean m_63109_(Predicate<T> predicate);
}
