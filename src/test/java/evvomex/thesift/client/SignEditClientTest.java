/*
 * Checks that each willow sign's edit screen draws its own board texture, and at the expected
 * height. The helper opens a screen and renders it once with a GuiGraphics that records every
 * board draw as its texture and height. It then closes the screen and returns the record.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.HangingSignEditScreen;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class SignEditClientTest {
    private final Minecraft client = ClientTestLaunch.CLIENT.client;

    /** The boards the editor draws when open: texture and rows. */
    private List<String> boards(Screen screen) {
        List<String> drawn = new ArrayList<>();
        // Opening the screen through the client sets up its widgets before the render; closing it
        // again with null keeps later tests from starting with a screen open.
        client.m_91152_(screen);
        client.f_91080_.m_88315_(new GuiGraphics() {
            @Override
            public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
                drawn.add(texture + " " + height);
            }
        }, 0, 0, 0.0F);
        client.m_91152_(null);
        return drawn;
    }

    @Test
    void willowSignsAreEditedOnTheirOwnBoards() {
        // Each list must hold exactly one entry, so each screen draws the board once: 26 high for
        // a standing sign, 12 for a wall sign and 16 for a hanging sign.
        assertEquals(List.of("the_sift:textures/gui/signs/ash_willow.png 26"), boards(new SignEditScreen(ModBlocks.ASH_WILLOW_SIGN.m_49966_())));
        assertEquals(List.of("the_sift:textures/gui/signs/overgrown_willow.png 12"), boards(new SignEditScreen(ModBlocks.OVERGROWN_WILLOW_WALL_SIGN.m_49966_())));
        assertEquals(List.of("the_sift:textures/gui/hanging_signs/ash_willow.png 16"), boards(new HangingSignEditScreen(ModBlocks.ASH_WILLOW_HANGING_SIGN.m_49966_())));
    }
}
