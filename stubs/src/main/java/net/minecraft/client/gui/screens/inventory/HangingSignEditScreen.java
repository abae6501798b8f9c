// Stand-in for the host (Minecraft 1.20.1): the hanging sign editor; its board texture is the sign's wood's.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class HangingSignEditScreen extends AbstractSignEditScreen {
    /**
     * Fixed to oak here; the game picks it from the sign's wood.
     */
    private final ResourceLocation f_243720_ = new ResourceLocation("textures/gui/hanging_signs/oak.png");

    public HangingSignEditScreen(BlockState state) {
        super(state);
    }

    @Override
    protected void m_245490_(GuiGraphics graphics, BlockState state) {
        graphics.m_280163_(f_243720_, -8, -8, 0.0F, 0.0F, 16, 16, 16, 16);
    }
}
