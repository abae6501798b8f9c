// Stand-in for the host (Blaze3D of Minecraft 1.20.1): uploads a built batch and draws it with the current shader; nothing is drawn.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
    }
}
