/*
 * Holding screen shown during a Sift trip: it draws the loading background with its title 50
 * pixels above centre, and closes itself when the loading state ends.
 */
package evvomex.thesift.client.loading;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SiftTransitionScreen extends Screen {
    private final long createdAtNanos = System.nanoTime();

    public SiftTransitionScreen() {
        super(Component.m_237115_("multiplayer.downloadingTerrain"));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        SiftLoadingBackgroundRenderer.draw(graphics, f_96543_, f_96544_);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 50, 0xFFFFFF);
    }

    @Override
    public void m_86600_() {
        // Its own 30-second limit ends the screen before the 35-second fallback in
        // SiftClientPortalTransition.
        if (!SiftLoadingScreenState.isActive() || System.nanoTime() - createdAtNanos > 30_000_000_000L) {
            SiftLoadingScreenState.clear();
            // Closes only if still current, so a screen opened meanwhile is left alone.
            if (f_96541_.f_91080_ == this) f_96541_.m_91152_(null);
        }
    }
}
