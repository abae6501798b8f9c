// Stand-in for the host (Minecraft 1.20.1): draws the HUD and screens; keeps the shader colour it was given.
package net.minecraft.client.gui;

public class GuiGraphics {
    public final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public void m_280246_(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }
}
