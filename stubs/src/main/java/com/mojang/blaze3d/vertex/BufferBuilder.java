// Stand-in for the host (Blaze3D of Minecraft 1.20.1): builds a batch of vertices; nothing is kept or drawn.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    public RenderedBuffer m_231175_() {
        return new RenderedBuffer();
    }

    public class RenderedBuffer {
    }
}
