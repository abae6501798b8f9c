package evvomex.thesift.map;

import evvomex.thesift.block.SiftMapColors;

import net.minecraft.world.level.material.MapColor;

/** Carries the shaded ARGB pixel of extended map colours alongside the packed palette id. */
public final class SiftMapSampling {
    /**
     * One-slot buffer per thread, so sample and take must run on the same thread.
     */
    private static final ThreadLocal<int[]> PIXEL = ThreadLocal.withInitial(() -> new int[1]);
    private SiftMapSampling() {}

    /** Records the shaded pixel for extended colours (0 otherwise) and returns the packed palette id. */
    public static byte sample(MapColor color, MapColor.Brightness brightness) {
        int rgb = 0;
        if (SiftMapColors.isExtended(color)) {
            int shade = brightness.f_283785_;
            // For example, red channel 0xB8 (184) at shade 220 gives 184 × 220 / 255 = 158.
            int r = (color.f_283871_ >> 16 & 255) * shade / 255;
            int g = (color.f_283871_ >> 8 & 255) * shade / 255;
            int b = (color.f_283871_ & 255) * shade / 255;
            // Alpha is always full, so an extended pixel is never 0.
            rgb = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        // Written on every call, so a non-extended sample overwrites any older pixel with 0.
        PIXEL.get()[0] = rgb;
        return color.m_284523_(brightness);
    }

    /** Returns the last recorded pixel and clears it. */
    public static int take() {
        int[] pixel = PIXEL.get();
        int value = pixel[0];
        // Cleared after reading, so a second take without a new sample returns 0.
        pixel[0] = 0;
        return value;
    }
}
