// Stand-in for the host (Minecraft 1.20.1): a mob's memories; no brain runs here, so it remembers nothing.
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    public boolean m_21874_(MemoryModuleType<?> type) {
        // Fixed false here, whereas the host answers true while that memory has a value.
        return false;
    }
}
