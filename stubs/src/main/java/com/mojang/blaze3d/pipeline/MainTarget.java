// Stand-in for the host (Blaze3D of Minecraft 1.20.1): the window's framebuffer.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        m_83941_(width, height, false);
    }
}
