// Stand-in for the host (Forge 47): the HUD as Forge draws it, each vanilla overlay between its Pre and Post events; the right
// side's rows stack up from rightHeight. The air bar draws nothing here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends Gui {
    public int rightHeight = 39;

    @Override
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        rightHeight = 39;
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(Minecraft.m_91087_().m_91268_(), graphics, partialTick, overlay.type()))) continue;
            if (overlay == VanillaGuiOverlay.CROSSHAIR) m_280130_(graphics);
            if (overlay == VanillaGuiOverlay.BOSS_EVENT_PROGRESS) m_93090_().m_280652_(graphics);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(Minecraft.m_91087_().m_91268_(), graphics, partialTick, overlay.type()));
        }
    }
}
