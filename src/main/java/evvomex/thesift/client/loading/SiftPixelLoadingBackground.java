/*
 * Fills the screen with a flat colour, tiles it with six rows of animated portal cells drawn as
 * rectangles, then darkens it with a translucent black layer.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.client.render.PixelPortalSurface;

import net.minecraft.client.gui.GuiGraphics;

public final class SiftPixelLoadingBackground {
    private SiftPixelLoadingBackground() {
    }

    public static void draw(GuiGraphics graphics, int width, int height) {
        graphics.m_280509_(0, 0, width, height, 0xFF26C0C5);
        // Cells are a sixth of the screen height, e.g. 240 high gives 40, and 427 wide then needs
        // ceil(10.675) = 11 columns.
        float cellSize = Math.max(1.0f, height / 6.0f);
        int columns = (int) Math.ceil(width / cellSize);
        double seconds = System.nanoTime() / 1_000_000_000.0;
        for (int row = 0; row < 6; row++) for (int column = 0; column < columns; column++) {
            int u = column, v = row; PixelPortalSurface.drawSurface(true, column, 80 + row, true, seconds, (x0,y0,z0,x1,y1,z1,x2,y2,z2,x3,y3,z3,color) -> {
                float left = Math.min(Math.min(x0, x1), Math.min(x2, x3)), maxX = Math.max(Math.max(x0, x1), Math.max(x2, x3));
                float top = Math.min(Math.min(y0, y1), Math.min(y2, y3)), bottom = Math.max(Math.max(y0, y1), Math.max(y2, y3));
                int x1i = Math.max(0, Math.round((u + left) * cellSize)), x2i = Math.min(width, Math.round((u + maxX) * cellSize));
                // Cell quads are clipped to the screen and flipped vertically, so row 0 sits at
                // the bottom.
                int y1i = Math.max(0, Math.round(height - (v + bottom) * cellSize)), y2i = Math.min(height, Math.round(height - (v + top) * cellSize));
                if (x2i > x1i && y2i > y1i) graphics.m_280509_(x1i, y1i, x2i, y2i, color);
            });
        }
        graphics.m_280509_(0, 0, width, height, 0x65000000);
    }
}
