/*
 * Keeps sets of block positions per landmark kind in a static map, bound to one server through
 * initialize. Writers record and forget positions; readers test one position, copy a kind's set,
 * or search by horizontal radius, by a box or near players. Every search scans all records of its
 * kind, so its cost grows with the number recorded.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Positions of the Sift's landmarks by kind, for the running server. Every method is synchronized
 * on the class, so a check followed by a write, as in tryClaimShelter, cannot interleave.
 */
public final class SiftLandmarkTracker {
    public enum Kind {
        FLOWER_BLUE_SAUCER, FLOWER_GREEN_SAUCER, FLOWER_SUNBURST, FLOWER_WHISPERBLOOM, FLOWER_TORCHFLOWER,
        FLOWER_PITCHERFLOWER, FLOWER_SURVEYED_CHUNK, PORTAL_VEGETATION_REPAIRED, ABANDONED_MAIN_PORTAL,
        ABANDONED_PORTAL_SIFT_WASTES, ABANDONED_PORTAL_OVERGROWN_CLEARING, ABANDONED_PORTAL_OVERGROWN_FOREST,
        ABANDONED_PORTAL_ICHOR_SNOWY_PEAKS, ABANDONED_PORTAL_SIFTSLATE_CAVES, ABANDONED_PORTAL_OVERGROWN_CAVES,
        ABANDONED_PORTAL_SOULSHALE_CAVES, ABANDONED_PORTAL_ORGANIC_DESERT, ABANDONED_PORTAL_CORAL_MEADOW,
        ABANDONED_PORTAL_CORAL_FOREST, ABANDONED_PORTAL_CORRUPTED_SIFT, SCULK_BLOB_RESIDENT_PENDING,
        SCULK_BLOB_RESIDENT_SPAWNED, SCULK_BLOB_MEMBER_SPAWNED, SOULSHALE_SHELTER
    }

    /**
     * Each kind gets its HashSet on first record; a kind never recorded has no entry and reads as
     * empty through getOrDefault.
     */
    private static final Map<Kind, Set<BlockPos>> RECORDS = new EnumMap<>(Kind.class);
    private static MinecraftServer server;

    private SiftLandmarkTracker() {
    }

    /** Binds the records to a server; another server starts from none. */
    public static synchronized void initialize(MinecraftServer current) {
        // server is compared by identity, so calling again with the same server keeps the records.
        if (server != current) RECORDS.clear();
        server = current;
    }

    public static synchronized void record(Kind kind, BlockPos pos) {
        // The set ignores duplicates, so recording one position twice leaves one entry.
        RECORDS.computeIfAbsent(kind, k -> new HashSet<>()).add(pos.m_7949_());
    }

    public static synchronized void forget(Kind kind, BlockPos pos) {
        Set<BlockPos> sites = RECORDS.get(kind);
        // Forgetting a kind or a position that was never recorded does nothing.
        if (sites != null) sites.remove(pos);
    }

    public static synchronized boolean hasRecorded(Kind kind, BlockPos pos) {
        return RECORDS.getOrDefault(kind, Set.of()).contains(pos);
    }

    public static synchronized Iterable<BlockPos> snapshot(Kind kind) {
        // List.copyOf gives an unmodifiable copy, so callers can iterate it while other threads
        // record or forget.
        return List.copyOf(RECORDS.getOrDefault(kind, Set.of()));
    }

    /** The nearest record within horizontal and vertical reach of pos, or null. */
    public static synchronized BlockPos nearestInVolume(Kind kind, BlockPos pos, int horizontal, int vertical) {
        BlockPos best = null;
        for (BlockPos site : RECORDS.getOrDefault(kind, Set.of())) {
            // The search space is a square of half-side horizontal plus a vertical band; inside
            // it, sites are ranked by m_123331_ to pos, and a tie keeps whichever came first in
            // HashSet order.
            if (Math.abs(site.m_123341_() - pos.m_123341_()) > horizontal || Math.abs(site.m_123343_() - pos.m_123343_()) > horizontal
                    || Math.abs(site.m_123342_() - pos.m_123342_()) > vertical) continue;
            if (best == null || site.m_123331_(pos) < best.m_123331_(pos)) best = site;
        }
        return best;
    }

    /** Records within a horizontal radius of pos. */
    public static synchronized Iterable<BlockPos> near(Kind kind, BlockPos pos, int radius) {
        List<BlockPos> found = new ArrayList<>();
        // Comparing squared distance with radius squared makes the area a circle: radius 5 takes a
        // site offset (3, 4), which gives 25, but not (4, 4), which gives 32.
        for (BlockPos site : RECORDS.getOrDefault(kind, Set.of())) if (horizontal(site, pos) <= (double) radius * radius) found.add(site);
        return found;
    }

    /** Records within a horizontal radius of any player in the level, each once. */
    public static synchronized List<BlockPos> nearPlayers(Kind kind, ServerLevel level, int radius) {
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos site : RECORDS.getOrDefault(kind, Set.of())) {
            // break stops at the first player in range, so a site near several players is listed
            // once.
            for (ServerPlayer player : level.m_6907_()) {
                if (horizontal(site, player.m_20183_()) <= (double) radius * radius) {
                    found.add(site);
                    break;
                }
            }
        }
        return found;
    }

    /** A record other than except within a horizontal radius of pos. */
    public static synchronized Optional<BlockPos> nearestOther(Kind kind, BlockPos pos, int radius, BlockPos except) {
        BlockPos best = null;
        // near is called while this thread already holds the class lock; synchronized is
        // re-entrant, so the nested call does not block.
        for (BlockPos site : near(kind, pos, radius)) {
            // Ranking uses horizontal distance only, so heights never decide the nearest.
            if (!site.equals(except) && (best == null || horizontal(site, pos) < horizontal(best, pos))) best = site;
        }
        return Optional.ofNullable(best);
    }

    /** Records a shelter at pos unless another lies within minSeparation. */
    public static synchronized boolean tryClaimShelter(BlockPos pos, int minSeparation) {
        // The search skips pos itself, so claiming an already recorded position succeeds again.
        // Because the check and the record run under one lock, two calls of this method cannot
        // both succeed for spots within minSeparation of each other.
        if (nearestOther(Kind.SOULSHALE_SHELTER, pos, minSeparation, pos).isPresent()) return false;
        record(Kind.SOULSHALE_SHELTER, pos);
        return true;
    }

    private static double horizontal(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dz = a.m_123343_() - b.m_123343_();
        // Squared distance avoids a square root, which is why callers compare it with radius
        // squared.
        return dx * dx + dz * dz;
    }
}
