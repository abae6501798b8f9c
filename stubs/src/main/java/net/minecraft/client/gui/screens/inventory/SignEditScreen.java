// Stand-in for the host (Minecraft 1.20.1): the standing and wall sign editor.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.state.BlockState;

public class SignEditScreen extends AbstractSignEditScreen {
    public SignEditScreen(BlockState state) {
        super(state);
    }

    /**
     * Draws nothing; the game draws the sign's board.
     */
    @Override
    protected void m_245490_(GuiGraphics graphics, BlockState state) {
    }
}
