/*
 * Decides whether a feature may stand at a place, by measuring horizontal distance to recorded
 * abandoned portals through SiftLandmarkTracker and by testing rectangles through
 * SiftTerrainFeatureMemory. tryReserveSolid adds a portal test before the reservation, while
 * tryReserveCarver only reserves. clearance merges the two sources into one distance.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;

/**
 * Keeps features off the Sift's portals and out of each other's reserved rectangles. Portals are
 * the recorded abandoned portal landmarks; reservations live in SiftTerrainFeatureMemory, whose
 * class lock makes a check followed by a reservation atomic.
 */
public final class SiftFeaturePlacementGuard {
    private SiftFeaturePlacementGuard() {
    }

    /** A portal within radius blocks horizontally; y is ignored, since callers often pass 0. */
    public static boolean intersectsPortal(BlockPos pos, int radius) {
        return portalDistance(pos.m_123341_(), pos.m_123343_(), radius) <= radius;
    }

    /** A portal's deck floor at or up to 3 blocks below pos: the deck and its clearance, unless a plant feature may use it. */
    public static boolean protectsPortalTerrain(BlockPos pos) {
        if (SiftPortalVegetation.allowsFloor(pos) || SiftPortalVegetation.allowsPlant(pos)) return false;
        // A portal floor near pos counts when it lies 0 to 3 blocks below pos; a floor above pos
        // never protects it.
        for (BlockPos floor : SiftPortalVegetation.around(pos, 1, 1, 0))
            if (floor.m_123342_() <= pos.m_123342_() && pos.m_123342_() - floor.m_123342_() <= 3) return true;
        return false;
    }

    public static boolean intersectsReservedLandmark(BlockPos pos, int radius) {
        return SiftTerrainFeatureMemory.intersectsReservation(pos.m_123341_() - radius, pos.m_123343_() - radius,
                pos.m_123341_() + radius, pos.m_123343_() + radius);
    }

    /** Solid landmarks may not cover a portal. */
    public static boolean tryReserveSolid(int minX, int minZ, int maxX, int maxZ) {
        // The radius is half the longer side plus one, measured from the centre: a rectangle
        // spanning 10 in x and 4 in z gets 10 / 2 + 1 = 6.
        int radius = Math.max(maxX - minX, maxZ - minZ) / 2 + 1;
        // && stops at a portal hit, so a rectangle refused for a portal is never reserved.
        return !intersectsPortal(new BlockPos((minX + maxX) / 2, 0, (minZ + maxZ) / 2), radius)
                && SiftTerrainFeatureMemory.reserve(minX, minZ, maxX, maxZ);
    }

    /** Carvers check portals per column themselves, so only overlaps refuse them. */
    public static boolean tryReserveCarver(int minX, int minZ, int maxX, int maxZ) {
        return SiftTerrainFeatureMemory.reserve(minX, minZ, maxX, maxZ);
    }

    /** Distance to the nearest portal or reserved rectangle, at most max. */
    public static double clearance(int x, int z, double max) {
        // portalDistance only looks for portals within ceil(max) and gives Double.MAX_VALUE when
        // it finds none, which min then caps at max.
        double nearest = Math.min(max, portalDistance(x, z, (int) Math.ceil(max)));
        // The square grows one block at a time, so reservations give a square distance while
        // portals give a round one; with max 8, no portal and a reservation first hit at r = 3,
        // the result is 3.
        for (int r = 0; r < nearest; r++)
            if (SiftTerrainFeatureMemory.intersectsReservation(x - r, z - r, x + r, z + r)) return r;
        return nearest;
    }

    private static double portalDistance(int x, int z, int radius) {
        double nearest = Double.MAX_VALUE;
        BlockPos pos = new BlockPos(x, 0, z);
        for (SiftLandmarkTracker.Kind kind : SiftLandmarkTracker.Kind.values()) {
            // Only kinds whose names start with ABANDONED_ count as portals, so a portal kind
            // needs that prefix to be guarded.
            if (!kind.name().startsWith("ABANDONED_")) continue;
            for (BlockPos portal : SiftLandmarkTracker.near(kind, pos, radius))
                nearest = Math.min(nearest, Math.hypot(portal.m_123341_() - x, portal.m_123343_() - z));
        }
        return nearest;
    }
}
