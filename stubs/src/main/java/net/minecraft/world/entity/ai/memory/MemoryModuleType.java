// Stand-in for the host (Minecraft 1.20.1): a kind of memory a brain holds.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Object> f_26372_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_217782_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_217783_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_217785_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_217774_ = new MemoryModuleType<>();
}
