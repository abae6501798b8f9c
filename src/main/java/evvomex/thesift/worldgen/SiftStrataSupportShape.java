/*
 * Shapes rock supports through the Terrain queries. salt gives each 24-block cell a hash, and
 * anchorX and anchorZ turn that hash into a column. findSupport looks for an opening in that
 * column, and contains and capTop bound the pillar drawn through it. floatingFragments stands
 * apart: it is a flood fill that lists small ground groups with air beneath them.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rock supports: one anchor per 24-block cell, a floor and ceiling found at the anchor column,
 * and a noisy pillar of radius up to 8 joining them. Also finds loose rock fragments.
 */
public final class SiftStrataSupportShape {
    private SiftStrataSupportShape() {
    }

    /** The terrain a support or ravine is shaped against. */
    public interface Terrain {
        boolean ground(int x, int y, int z);

        boolean air(int x, int y, int z);

        int surfaceY(int x, int z);

        boolean canSample(int x, int z);

        boolean protectedRock(int x, int y, int z);
    }

    public record Support(int x, int z, int floor, int ceiling) {}

    public record Fragment(int x, int y, int z) {}

    /**
     * Ground groups of at most 12 blocks hanging in air over the chunk's columns: each starts at a
     * ground block with air below and is followed through its face neighbours. A group touching
     * protected rock or columns that cannot be sampled is kept.
     */
    public static List<Fragment> floatingFragments(Terrain terrain, int minX, int minZ) {
        List<Fragment> fragments = new ArrayList<>();
        for (int x = minX; x < minX + 16; x++) for (int z = minZ; z < minZ + 16; z++)
            for (int y = terrain.surfaceY(x, z); y > 12; y--) {
                // The list check skips starting blocks that already belong to an accepted group.
                if (!terrain.ground(x, y, z) || !terrain.air(x, y - 1, z) || fragments.contains(new Fragment(x, y, z))) continue;
                Set<Fragment> group = new LinkedHashSet<>(List.of(new Fragment(x, y, z)));
                ArrayDeque<Fragment> open = new ArrayDeque<>(group);
                boolean loose = true;
                // Each polled block decides loose again after its neighbours are added. The fill
                // therefore stops as soon as the group passes 12 blocks or reaches a protected or
                // unsampleable column. A hanging group of 3 blocks empties the queue with loose
                // still true and is kept.
                while (!open.isEmpty() && loose) {
                    Fragment f = open.poll();
                    for (int[] d : new int[][] {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
                        Fragment n = new Fragment(f.x() + d[0], f.y() + d[1], f.z() + d[2]);
                        if (terrain.ground(n.x(), n.y(), n.z()) && group.add(n)) open.add(n);
                    }
                    loose = group.size() <= 12 && terrain.canSample(f.x(), f.z()) && !terrain.protectedRock(f.x(), f.y(), f.z());
                }
                if (loose) fragments.addAll(group);
            }
        return fragments;
    }

    /**
     * The cell coordinates are mixed into the seed with odd multipliers before hashing, so
     * neighbouring cells get unrelated salts.
     */
    public static long salt(long seed, int cellX, int cellZ) {
        return SiftTerrainShapeNoise.hash(seed ^ cellX * 0x5851f42d4c957f2dL ^ cellZ * 0x14057b7ef767814fL);
    }

    /** Anchors keep 4 blocks from the cell's edges: offsets 4 to 19. */
    public static int anchorX(long salt, int cellX) {
        // salt & 15 is 0 to 15: for cell -1 with low bits 3, the anchor is -24 + 4 + 3 = -17.
        return cellX * 24 + 4 + (int) (salt & 15);
    }

    public static int anchorZ(long salt, int cellZ) {
        // Bits 8 to 11 are used, so the z offset does not copy the x offset.
        return cellZ * 24 + 4 + (int) (salt >>> 8 & 15);
    }

    /**
     * The highest opening 8 to 40 tall below the surface at the anchor column, its ceiling of
     * unprotected ground; null when there is none.
     */
    public static Support findSupport(Terrain terrain, int x, int z) {
        if (!terrain.canSample(x, z)) return null;
        for (int y = terrain.surfaceY(x, z) - 1; y > 12; y--) {
            // A candidate ceiling is unprotected ground with air directly under it.
            if (!terrain.ground(x, y, z) || !terrain.air(x, y - 1, z) || terrain.protectedRock(x, y, z)) continue;
            int floor = y - 1;
            while (floor > 12 && terrain.air(x, floor, z)) floor--;
            // Example: a ceiling at 60, air from 59 down to 50 and ground at 49 give a gap of 11
            // and a support. The floor descent stops at 12, so a floor still in air there fails
            // the ground test.
            if (terrain.ground(x, floor, z) && y - floor > 8 && y - floor <= 40) return new Support(x, z, floor, y);
            // With the loop's y--, the scan resumes at the floor block and skips the air just
            // passed.
            y = floor + 1;
        }
        return null;
    }

    /** The last open block under the first ground above the floor, at most 14 over the ceiling. */
    public static int capTop(Terrain terrain, Support support, int px, int pz) {
        int y = support.floor() + 1;
        while (y <= support.ceiling() + 14 && !terrain.ground(px, y, pz)) y++;
        return y - 1;
    }

    /** A column of radius 2 to 3 flaring to 8 at the floor and at the ceiling. */
    public static boolean contains(long salt, int x, int z, int floor, int ceiling, int px, int y, int pz) {
        if (y < floor - 4 || y > ceiling + 14) return false;
        // Math.max(1, ...) keeps the divisor positive when the ceiling equals the floor. The clamp
        // gives t = 0 below the floor and t = 1 above the ceiling, so the base and the cap take
        // the full flare.
        double t = Math.max(0, Math.min(1, (y - floor) / (double) Math.max(1, ceiling - floor)));
        // flare is 1 at either end and falls to 0 a quarter of the way along the span: t = 0.125
        // gives 0.5.
        double flare = Math.max(0, 1 - Math.min(t, 1 - t) * 4);
        // Noise in [-1, 1) keeps the base radius between 2 and 3. At t = 0.125 the flare adds 5.5
        // x 0.25 = 1.375. The full flare can exceed 8, and Math.min then clips it.
        double radius = 2.5 + 0.5 * SiftTerrainShapeNoise.noise(salt, y, 5) + 5.5 * flare * flare;
        return Math.hypot(px - x, pz - z) <= Math.min(8, radius);
    }
}
