/*
 * Samples 3-D value noise by hashing the eight lattice corners around the point together with the
 * seed, then blending their values trilinearly, with each axis weight shaped by fade.
 */
package evvomex.thesift.worldgen;

/**
 * Smooth 3-D value noise in [-1, 1): lattice values blended with a smoothstep on each axis.
 */
public final class SiftOrganicNoise {
    private SiftOrganicNoise() {
    }

    public static double sample(long seed, double x, double y, double z) {
        long ix = (long) Math.floor(x);
        long iy = (long) Math.floor(y);
        long iz = (long) Math.floor(z);
        double fx = fade(x - ix);
        double fy = fade(y - iy);
        double fz = fade(z - iz);
        double result = 0.0;
        for (int corner = 0; corner < 8; corner++) {
            // The three bits of the corner index pick the offsets: corner 5 (binary 101) is dx 1,
            // dy 0, dz 1.
            int dx = corner & 1, dy = corner >> 1 & 1, dz = corner >> 2;
            // The eight weights sum to 1, so the result stays within the range of the corner
            // values.
            double weight = (dx == 0 ? 1.0 - fx : fx) * (dy == 0 ? 1.0 - fy : fy) * (dz == 0 ? 1.0 - fz : fz);
            long key = seed ^ SiftTerrainShapeNoise.hash((ix + dx) * 0x632be59bd9b4e019L
                    ^ (iy + dy) * 0x8cb92ba72f3d8dd7L ^ (iz + dz) * 0x9e3779b97f4a7c15L);
            result += weight * (SiftTerrainShapeNoise.unit(key) * 2.0 - 1.0);
        }
        return result;
    }

    /**
     * Smoothstep gives 0 at 0, 0.5 at 0.5 and 1 at 1, with zero slope at both ends, so
     * neighbouring cells join without creases.
     */
    private static double fade(double t) {
        return t * t * (3.0 - 2.0 * t);
    }
}
