/*
 * Works in a frame rotated to the seed's direction: along runs with the ravine, and across is the
 * offset from a centreline that noise bends sideways. sampleWithLining returns a Cut for columns
 * within the radius plus 4, Cut.floorY turns that into a floor height, and BankSampler finds the
 * height of a column's bank.
 */
package evvomex.thesift.worldgen;

/**
 * The seeded ichor ravine: a meandering valley crossing the world along a direction chosen by the
 * seed, 7 to 13 blocks wide at its floor, with a 4-block lining of lined rock along each side.
 */
public final class SiftIchorRavineShape {
    private final long seed;
    private final double dirX;
    private final double dirZ;

    public SiftIchorRavineShape(long seed) {
        this.seed = seed;
        // The direction depends only on the seed, so every column in a world agrees on the
        // ravine's line.
        double angle = SiftTerrainShapeNoise.unit(seed ^ 0x7a1d5eL) * Math.PI;
        this.dirX = Math.cos(angle);
        this.dirZ = Math.sin(angle);
    }

    /** The cut at a column, or null outside the ravine and its lining. */
    public Cut sampleWithLining(int x, int z) {
        double along = x * dirX + z * dirZ;
        // across is the column's offset along the normal to the direction, minus 48 times noise
        // sampled along the ravine, so the centreline wanders while along stays unchanged.
        double across = -x * dirZ + z * dirX - 48 * SiftTerrainShapeNoise.noise(seed, along, 160);
        double radius = 5 + 1.5 * SiftTerrainShapeNoise.noise(seed ^ 0x51L, along, 90);
        // The lining adds 4 past the radius: with radius 5 a column is inside when |across| < 9,
        // and columns from 5 up to that limit are lining only.
        return Math.abs(across) < radius + 4 ? new Cut(Math.abs(across), radius) : null;
    }

    /** distance from the centreline; radius is the cut's half-width, beyond which only lining lies. */
    public record Cut(double distance, double radius) {
        /** The floor falls from 44 at the cut's edge to 38 on its centreline; lining keeps its rim. */
        public int floorY(int rimY) {
            if (distance >= radius) return rimY;
            double edge = distance / radius;
            // With distance 2.5 and radius 5, edge is 0.5 and 6 * 0.25 = 1.5 rounds to 2, so the
            // floor is 40 unless the rim is lower.
            return Math.min(rimY, 38 + (int) Math.round(6 * edge * edge));
        }
    }

    /** The bank of a column: one above its highest unprotected ground. */
    public static final class BankSampler {
        private final SiftStrataSupportShape.Terrain terrain;

        public BankSampler(SiftStrataSupportShape.Terrain terrain) {
            this.terrain = terrain;
        }

        public int find(int x, int z) {
            // Scans down from the surface to y 13 and stops at the first unprotected ground;
            // Integer.MIN_VALUE marks a column with none, which the 49 to 80 range rejects.
            for (int y = terrain.surfaceY(x, z); y > 12; y--)
                if (terrain.ground(x, y, z) && !terrain.protectedRock(x, y, z)) return y + 1;
            return Integer.MIN_VALUE;
        }
    }

    /** The bank at a column's foot; callers take 49 to 80 as usable. */
    public static int findBasalBank(SiftStrataSupportShape.Terrain terrain, int x, int z) {
        return new BankSampler(terrain).find(x, z);
    }
}
