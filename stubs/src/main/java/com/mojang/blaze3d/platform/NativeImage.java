// Stand-in for the host (Blaze3D of Minecraft 1.20.1): an image in memory, its pixels as ABGR ints.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /**
     * No bounds check; the real image throws.
     */
    public int m_84985_(int x, int y) {
        return pixels[x + y * width];
    }

    public void m_84988_(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }
}
