// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

/**
 * Only three of Minecraft's use animations.
 */
public enum UseAnim {
    NONE, EAT, DRINK
}
