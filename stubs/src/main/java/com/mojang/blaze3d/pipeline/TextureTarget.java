// Stand-in for the host (Blaze3D of Minecraft 1.20.1): a framebuffer drawn into as a texture.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        // useDepth is ignored, unlike the real class.
        m_83941_(width, height, onOsx);
    }
}
