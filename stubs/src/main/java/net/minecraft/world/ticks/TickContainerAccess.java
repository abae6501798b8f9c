// Stand-in for the host (Minecraft 1.20.1): a list of scheduled ticks.
package net.minecraft.world.ticks;

public interface TickContainerAccess<T> {
    void m_183393_(ScheduledTick<T> tick);
}
