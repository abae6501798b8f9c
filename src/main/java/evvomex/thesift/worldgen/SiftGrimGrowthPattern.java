/*
 * Three seeded noise masks over x and z, each with its own salt, scale and y offset so that they
 * vary independently; callers choose which mask applies.
 */
package evvomex.thesift.worldgen;

/**
 * 2-D masks of soulshale caves' floors: where growth spreads, on open floors and on the narrow
 * spaghetti passages, and where the floor is dry sculk.
 */
public final class SiftGrimGrowthPattern {
    private final long seed;

    public SiftGrimGrowthPattern(long seed) {
        this.seed = seed;
    }

    public boolean grows(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x4752494dL, x / 16.0, 0.0, z / 16.0) > -0.1;
    }

    /** Passages grow in thinner streaks than open floors. */
    public boolean spaghettiGrowth(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x535041L, x / 7.0, 3.0, z / 7.0) > 0.2;
    }

    public boolean dry(int x, int z, boolean traversal) {
        // Traversal floors need noise above 0.45 instead of 0.3, so they get fewer dry patches.
        return SiftOrganicNoise.sample(seed ^ 0x445259L, x / 12.0, 9.0, z / 12.0) > (traversal ? 0.45 : 0.3);
    }
}
