/*
 * Gives seeded noise per column for cave walls: fillColumn marks alternating five-block bands,
 * shifted up or down by six times a noise sample, and dryFloor reads a separate patch field.
 */
package evvomex.thesift.worldgen;

/**
 * Strata bands of the cave walls, about five blocks thick and warped by noise, and the dry patches
 * of lush cave floors.
 */
public final class SiftCaveLayers {
    private final long seed;

    public SiftCaveLayers(long seed) {
        this.seed = seed;
    }

    /** profile[y - bottomY] = 1 in every other band, where the wall rule applies, else 0. */
    public void fillColumn(int x, int z, int bottomY, int[] profile) {
        double warp = 6.0 * SiftOrganicNoise.sample(seed ^ 0x4c41594552L, x / 24.0, 0.0, z / 24.0);
        // With warp 2 and bottomY -64, entry 0 gives floor(-62 / 5) = -13, and -13 & 1 = 1; the &
        // works on negative values too, so bands keep alternating below y 0.
        for (int i = 0; i < profile.length; i++) profile[i] = (int) Math.floor((bottomY + i + warp) / 5.0) & 1;
    }

    public boolean dryFloor(int x, int z) {
        return SiftOrganicNoise.sample(seed ^ 0x445259L, x / 20.0, 7.0, z / 20.0) > 0.15;
    }
}
