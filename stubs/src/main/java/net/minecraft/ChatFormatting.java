// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft;

/**
 * Only five of the game's formatting values.
 */
public enum ChatFormatting {
    AQUA,
    BLUE,
    GRAY,
    RED,
    YELLOW
}
