// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.block.state.properties;

/**
 * Constants print as UPPER and LOWER here, while Minecraft's toString gives the lower-case
 * serialized name.
 */
public enum DoubleBlockHalf {
    UPPER,
    LOWER
}
