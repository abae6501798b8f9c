// Stand-in for the host (Minecraft 1.20.1): a normally distributed int, clamped to min and max.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class ClampedNormalInt extends IntProvider {
    private final float mean;
    private final float deviation;
    private final int min;
    private final int max;

    private ClampedNormalInt(float mean, float deviation, int min, int max) {
        this.mean = mean;
        this.deviation = deviation;
        this.min = min;
        this.max = max;
    }

    public static ClampedNormalInt m_185879_(float mean, float deviation, int min, int max) {
        return new ClampedNormalInt(mean, deviation, min, max);
    }

    @Override
    public int m_214085_(RandomSource random) {
        // Rounds, where the host truncates after clamping: 2.7 gives 3 here and 2 there.
        return (int) Math.max(min, Math.min(max, Math.round(mean + random.m_188583_() * deviation)));
    }
}
