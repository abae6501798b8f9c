// Stand-in for the host (Minecraft 1.20.1): quarter-block (biome cell) coordinates.
package net.minecraft.core;

public final class QuartPos {
    public static int m_175404_(int section) {
        return section << 2;
    }
}
