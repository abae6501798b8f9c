// Stand-in for the host (Minecraft 1.20.1): the sign editor, for the sign block in its state; rendering draws the board behind the
// text (nothing is drawn here).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractSignEditScreen extends Screen {
    private final BlockState state;

    protected AbstractSignEditScreen(BlockState state) {
        super(Component.m_237115_("sign.edit"));
        this.state = state;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only the board is drawn here; the game also draws the sign's text.
        graphics.m_280168_().m_85836_();
        m_245490_(graphics, state);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_245490_(GuiGraphics graphics, BlockState state);
}
