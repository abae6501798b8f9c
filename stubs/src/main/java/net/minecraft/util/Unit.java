// Stand-in for the host (Minecraft 1.20.1): the one-value type.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
