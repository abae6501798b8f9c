/*
 * Generates the portal face as flat quads and hands each one to a QuadSink, so the caller decides
 * where the vertices go. Four layers sit at growing offsets from the block's middle plane: the
 * depth mask at zero, then the animated pixels, the pulsing rim glow and the solid rim core, so
 * each later layer lies in front of the one before. All of them go through rect, which places a
 * rectangle in the a/b plane and sets its winding for the chosen side.
 */
package evvomex.thesift.client.render;

/**
 * The Sift portal's pixel-art face: each block is a grid of pixels in teal shades that shimmer
 * in waves running through the world's coordinates, so neighbouring blocks join into one
 * pattern. Quads are in block-local coordinates on the portal's plane (x along an X-axis portal,
 * z otherwise), facing the camera's side.
 */
public final class PixelPortalSurface {
    /** Pixels along each side of a block. */
    private static final int PIXELS = 8;
    private static final int[] SHADES = {0xC0157C86, 0xC026C0C5, 0xC05FE3DC, 0xC0A8F5EC};
    private static final int RIM_CORE = 0xFF0B3F4A;

    /** Takes one quad: four block-local corners and an ARGB colour. */
    @FunctionalInterface
    public interface QuadSink {
        void quad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2,
                float x3, float y3, float z3, int argb);
    }

    private PixelPortalSurface() {}

    /** The animated pixels of the block at (along, y) of the portal. */
    public static void drawSurface(boolean axisX, int along, int y, boolean positive, double seconds, QuadSink sink) {
        for (int a = 0; a < PIXELS; a++) for (int b = 0; b < PIXELS; b++) {
            // Pixel indices count across the whole portal, not per block, so pixel 7 of along 2
            // and pixel 0 of along 3 are the neighbouring indices 23 and 24 in the wave.
            int worldA = along * PIXELS + a, worldB = y * PIXELS + b;
            // Two waves crossing at different speeds, plus a fixed per-pixel offset.
            double wave = Math.sin(worldA * 0.55 + seconds * 1.7) + Math.sin(worldB * 0.35 - seconds * 1.1)
                    + ((worldA * 73 + worldB * 151) % 7) / 7.0;
            // The two sines sum to −2 to 2, so the index is floor(wave + 2): a wave of 0.3 picks
            // shade 2. The per-pixel offset can push the sum past 4, and because Java's % keeps
            // the sign for negative coordinates it can also push it below 0; the clamp maps both
            // to the end shades.
            int shade = (int) Math.floor((wave + 2.0) / 4.0 * SHADES.length);
            rect(axisX, positive, (float) a / PIXELS, (float) b / PIXELS, (float) (a + 1) / PIXELS, (float) (b + 1) / PIXELS,
                    0.001F, SHADES[Math.max(0, Math.min(SHADES.length - 1, shade))], sink);
        }
    }

    /** The whole cell, for the depth buffer. */
    public static void drawDepthMask(boolean axisX, QuadSink sink) {
        rect(axisX, true, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0xFFFFFFFF, sink);
    }

    /** A soft band two pixels wide inside each flagged edge, pulsing. */
    public static void drawRimGlow(boolean axisX, int edges, boolean positive, double seconds, QuadSink sink) {
        // The alpha swings between 32 and 160, so it always fits the top byte; at seconds = 0 it
        // is 96.
        int alpha = (int) (96 + 64 * Math.sin(seconds * 2.0));
        // A band two pixels wide, 0.25 of the block, lifted above the pixel layer's 0.001.
        edges(axisX, edges, positive, 2.0F / PIXELS, 0.002F, alpha << 24 | 0x5FE3DC, sink);
    }

    /** Solid rim pixels along each flagged edge. */
    public static void drawRimCore(boolean axisX, int edges, boolean positive, QuadSink sink) {
        // One pixel wide, 0.125 of the block, and lifted highest so it covers the glow.
        edges(axisX, edges, positive, 1.0F / PIXELS, 0.003F, RIM_CORE, sink);
    }

    /** Bands of the width inside the edges: bit 0 at along 0, bit 1 at along 1, bit 2 at the bottom, bit 3 at the top. */
    private static void edges(boolean axisX, int edges, boolean positive, float width, float lift, int argb, QuadSink sink) {
        // Flags combine: edges = 5 sets bits 0 and 2 and draws bands at along 0 and at the bottom,
        // while edges = 0 draws nothing.
        if ((edges & 1) != 0) rect(axisX, positive, 0.0F, 0.0F, width, 1.0F, lift, argb, sink);
        if ((edges & 2) != 0) rect(axisX, positive, 1.0F - width, 0.0F, 1.0F, 1.0F, lift, argb, sink);
        if ((edges & 4) != 0) rect(axisX, positive, 0.0F, 0.0F, 1.0F, width, lift, argb, sink);
        if ((edges & 8) != 0) rect(axisX, positive, 0.0F, 1.0F - width, 1.0F, 1.0F, lift, argb, sink);
    }

    /**
     * A rectangle from (a0, b0) to (a1, b1) on the plane through the block's middle, lifted toward
     * the camera's side so later layers lie on top, wound to face that side.
     */
    private static void rect(boolean axisX, boolean positive, float a0, float b0, float a1, float b1, float lift, int argb,
            QuadSink sink) {
        // The positive side lifts toward larger depth and the negative side toward smaller, both
        // measured from the middle at 0.5.
        float depth = positive ? 0.5F + lift : 0.5F - lift;
        // Swapping the two along-coordinates reverses the winding for the negative side.
        float first = positive == axisX ? a0 : a1, second = positive == axisX ? a1 : a0;
        // On an X-axis portal, along maps to x and the quad lies at z = depth; otherwise along
        // maps to z and the quad lies at x = depth. In both cases b is y.
        if (axisX) sink.quad(first, b0, depth, second, b0, depth, second, b1, depth, first, b1, depth, argb);
        else sink.quad(depth, b0, first, depth, b0, second, depth, b1, second, depth, b1, first, argb);
    }
}
