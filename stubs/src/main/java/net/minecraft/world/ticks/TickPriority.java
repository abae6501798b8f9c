// Stand-in for the host (Minecraft 1.20.1): the priority of a scheduled tick.
package net.minecraft.world.ticks;

public enum TickPriority {
    /**
     * Only NORMAL here; Minecraft's enum has six more levels.
     */
    NORMAL
}
