/*
 * Hash and interpolation helpers: hash mixes a long, unit maps a hash to a double, and noise
 * blends unit values at consecutive lattice points.
 */
package evvomex.thesift.worldgen;

/**
 * Seeded hashes and smooth 1-D value noise shared by the terrain passes.
 */
public final class SiftTerrainShapeNoise {
    private SiftTerrainShapeNoise() {
    }

    /** SplitMix64 finaliser: every input bit moves every output bit. */
    public static long hash(long value) {
        long h = value + 0x9e3779b97f4a7c15L;
        h = (h ^ h >>> 30) * 0xbf58476d1ce4e5b9L;
        h = (h ^ h >>> 27) * 0x94d049bb133111ebL;
        return h ^ h >>> 31;
    }

    /** Uniform value in [0, 1) from the top 53 bits of the hash. */
    public static double unit(long value) {
        // Shifting right by 11 keeps 53 bits, the width of a double's mantissa, and scaling by
        // 2^-53 gives values from 0 up to just below 1.
        return (hash(value) >>> 11) * 0x1.0p-53;
    }

    /** Smooth value noise in [-1, 1) along t, one lattice point per scale. */
    public static double noise(long seed, double t, double scale) {
        double p = t / scale;
        long i = (long) Math.floor(p);
        // Taking the floor keeps f in [0, 1) for negatives: p = -0.2 gives i = -1 and f = 0.8.
        double f = p - i;
        f = f * f * (3.0 - 2.0 * f);
        double a = unit(seed ^ hash(i)) * 2.0 - 1.0;
        double b = unit(seed ^ hash(i + 1)) * 2.0 - 1.0;
        return a + (b - a) * f;
    }
}
