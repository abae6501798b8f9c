// Stand-in for the host (Minecraft 1.20.1): draws the level; the chunk sections are not rebuilt here, so marking blocks dirty does nothing.
package net.minecraft.client.renderer;

public class LevelRenderer {
    public void m_109494_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }
}
