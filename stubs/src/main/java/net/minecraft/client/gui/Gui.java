// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final ChatComponent chat = new ChatComponent();
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public ChatComponent m_93076_() {
        return chat;
    }

    public BossHealthOverlay m_93090_() {
        return bossOverlay;
    }

    /** The HUD (ForgeGui draws its overlays). */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
    }

    /** Draws the crosshair in the middle of the screen (nothing is drawn here). */
    public void m_280130_(GuiGraphics graphics) {
    }
}
