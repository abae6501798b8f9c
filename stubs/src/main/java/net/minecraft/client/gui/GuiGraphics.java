// Stand-in for the host (Minecraft 1.20.1): draws the HUD and screens; keeps the shader colour it was given.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280262_() {
    }

    public int m_280182_() {
        return Minecraft.m_91087_().m_91268_().m_85445_();
    }

    public int m_280206_() {
        return Minecraft.m_91087_().m_91268_().m_85446_();
    }

    /**
     * Draws nothing here; the game's blit draws that region of the texture.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }
}
