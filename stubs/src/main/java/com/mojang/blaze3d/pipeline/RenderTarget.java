// Stand-in for the host (Blaze3D of Minecraft 1.20.1): a framebuffer of a size; no GL object is made.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int f_83915_;
    public int f_83916_;
    public int f_83920_;

    public void m_83941_(int width, int height, boolean onOsx) {
        f_83915_ = width;
        f_83916_ = height;
    }

    public void m_83947_(boolean setViewport) {
    }

    public int m_83975_() {
        return 0;
    }

    public void m_83930_() {
    }
}
