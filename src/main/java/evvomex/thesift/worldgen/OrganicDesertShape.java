/*
 * Derives the organic desert's layout for a column from seeded noise fields. Every answer depends
 * only on seed, x and z, so features that run in any order or chunk agree on pools and ground. The
 * wet field, at a scale of 14 blocks, decides both pools and pores, and a separate field at a
 * scale of 11 picks dry sculk.
 */
package evvomex.thesift.worldgen;

/**
 * The organic desert's seeded 2-D fields: pools where the wet field peaks, a ring of pores around
 * them, dry sculk where the dry field is low, and cartilage elsewhere.
 */
public final class OrganicDesertShape {
    private OrganicDesertShape() {
    }

    private static double wet(long seed, int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x4f5247574554L, x / 14.0, 0.0, z / 14.0);
    }

    /** 0 outside a pool, else its depth of 1 to 3, deepest where the wet field peaks. */
    public static int waterDepth(long seed, int x, int z) {
        double wet = wet(seed, x, z);
        return wet < 0.5 ? 0 : wet < 0.6 ? 1 : wet < 0.7 ? 2 : 3;
    }

    /** 1 = pores, 2 = dry sculk, 0 = cartilage. */
    public static int ground(long seed, int x, int z) {
        // Every pool column has wet >= 0.5, so it also passes this test, and pools always lie
        // inside pores.
        if (wet(seed, x, z) >= 0.3) return 1;
        return SiftOrganicNoise.sample(seed ^ 0x4f524744525aL, x / 11.0, 5.0, z / 11.0) < -0.35 ? 2 : 0;
    }

    /** A pore cell with a side neighbour that is not pores. */
    public static boolean poreEdge(long seed, int x, int z) {
        return ground(seed, x, z) == 1 && (ground(seed, x + 1, z) != 1 || ground(seed, x - 1, z) != 1
                || ground(seed, x, z + 1) != 1 || ground(seed, x, z - 1) != 1);
    }
}
