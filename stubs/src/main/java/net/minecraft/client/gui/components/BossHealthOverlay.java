// Stand-in for the host (Minecraft 1.20.1): the boss bars at the top of the HUD; drawing a bar draws nothing.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;

public class BossHealthOverlay {
    public final Map<UUID, LerpingBossEvent> f_93699_ = new LinkedHashMap<>();

    public void m_280652_(GuiGraphics graphics) {
        int y = 12;
        for (LerpingBossEvent event : f_93699_.values()) {
            m_280106_(graphics, 91, y, event);
            y += 19;
        }
    }

    /**
     * Draws nothing here; the game draws the bar with its name.
     */
    private void m_280106_(GuiGraphics graphics, int x, int y, BossEvent event) {
    }
}
