/*
 * Stateless easing helpers that any ichor soul particle can call each tick, given its age and
 * lifetime.
 */
package evvomex.thesift.fluid;

import net.minecraft.util.Mth;

/**
 * Shared easing for the ichor soul particles.
 */
public final class IchorSoulMotion {
    private IchorSoulMotion() {}

    /** Smoothstep of t clamped to 0..1. */
    public static float smooth(double t) {
        double x = Mth.m_14008_(t, 0.0, 1.0);
        // Worked example: t 0.5 gives 0.25 × 2 = 0.5, and t 0 or below gives 0.
        return (float) (x * x * (3.0 - 2.0 * x));
    }

    /** Fades in over the first 8 ticks and out over the last 12, peaking at 0.85. */
    public static float airAlpha(int age, int lifetime) {
        // Example: age 4 of lifetime 40 gives smooth(0.5) = 0.5 and smooth(3) = 1, so the alpha is
        // 0.425.
        return 0.85f * smooth(age / 8.0) * smooth((lifetime - age) / 12.0);
    }

    /** A small sideways drift a tick, swaying with age. */
    public static double wander(int age, double phase) {
        // The sway stays within ±0.004 and repeats about every 70 ticks, since 2π / 0.09 ≈ 70.
        return Math.sin(phase + age * 0.09) * 0.004;
    }
}
