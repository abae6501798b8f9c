// Stand-in for the host (Minecraft 1.20.1): the kinds of ground a path is made over.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER,
    WATER_BORDER,
    LAVA
}
