/*
 * Tracks soil floors and decides, per thread, which block writes plant features may make. Floors
 * are bucketed by chunk in a bounded shared map. beginNatural and endNatural bracket natural sift
 * plant features, and restore replays a biome's sift plant features one deck at a time with REPLAY
 * and HEIGHTS set, then puts the earlier thread values back. tick runs a single Repair near an
 * abandoned main portal: it scans the area a slice per call, restores one deck per call and
 * records the portal as repaired.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class SiftPortalVegetation {
    /**
     * Insertion order lets register evict the oldest chunk bucket first; every access holds the
     * class lock.
     */
    private static final Map<Long, Set<BlockPos>> FLOORS = new LinkedHashMap<>();

    /**
     * Chunk x fills the high 32 bits and z's low 32 bits the rest, so chunk (1, -1) gives
     * 0x1FFFFFFFF.
     */
    private static long chunkKey(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    /**
     * True while this thread places sift plant features or replays; any other value makes floor
     * checks fail.
     */
    private static final ThreadLocal<Boolean> PLANTS = new ThreadLocal<>();
    /**
     * Floors of the deck this thread is replaying, null outside a replay.
     */
    private static final ThreadLocal<Set<BlockPos>> REPLAY = new ThreadLocal<>();
    /**
     * For the current deck, maps a packed column key to one above that column's highest floor.
     */
    private static final ThreadLocal<Map<Long, Integer>> HEIGHTS = new ThreadLocal<>();
    /**
     * Chunk x, chunk z and an 8-block vertical band.
     */
    private record Deck(int x, int z, int y) {}

    private SiftPortalVegetation() {
    }

    public static boolean soil(BlockState s) {
        return s.m_60713_(ModBlocks.SIFTSLATE) || s.m_60713_(ModBlocks.SOULSHALE)
                || s.m_60713_(ModBlocks.CORAL_SOIL) || s.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || s.m_60713_(ModBlocks.SOULSHALE_GROWTH) || s.m_60713_(ModBlocks.CORAL_GROWTH)
                || s.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH) || s.m_60713_(ModBlocks.HEALTHY_SCULK)
                || s.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || s.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || s.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || s.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
                || s.m_60713_(ModBlocks.ICHOR_SNOW_BLOCK);
    }

    /**
     * Stores an immutable copy. Once more than 4096 chunk buckets exist, the earliest-created
     * bucket is dropped, so old floors can be forgotten.
     */
    public static synchronized void register(BlockPos floor) {
        FLOORS.computeIfAbsent(chunkKey(floor.m_123341_() >> 4, floor.m_123343_() >> 4),
                k -> new HashSet<>()).add(floor.m_7949_());
        while (FLOORS.size() > 4096) FLOORS.remove(FLOORS.keySet().iterator().next());
    }

    /**
     * Also drops any pending repair.
     */
    public static synchronized void clear() {
        FLOORS.clear();
        repair = null;
    }

    private static synchronized boolean containsFloor(BlockPos pos) {
        Set<BlockPos> bucket = FLOORS.get(chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return bucket != null && bucket.contains(pos);
    }

    /**
     * Visits every chunk the padded rectangle touches and keeps floors with x in [ox - margin, ox
     * + width + margin), the same for z, and y from 3 below origin to 22 above. With origin x 10,
     * width 20 and margin 5, it visits chunks 0 to 2 and keeps x 5 to 34.
     */
    public static synchronized List<BlockPos> around(BlockPos origin, int width, int length, int margin) {
        List<BlockPos> result = new ArrayList<>();
        for (int x = (origin.m_123341_() - margin) >> 4; x <= (origin.m_123341_() + width + margin) >> 4; x++)
            for (int z = (origin.m_123343_() - margin) >> 4; z <= (origin.m_123343_() + length + margin) >> 4; z++) {
                Set<BlockPos> bucket = FLOORS.get(chunkKey(x, z));
                if (bucket == null) continue;
                for (BlockPos p : bucket) if (p.m_123341_() >= origin.m_123341_() - margin
                        && p.m_123341_() < origin.m_123341_() + width + margin
                        && p.m_123343_() >= origin.m_123343_() - margin
                        && p.m_123343_() < origin.m_123343_() + length + margin
                        && p.m_123342_() >= origin.m_123342_() - 3
                        && p.m_123342_() < origin.m_123342_() + 23) result.add(p);
            }
        return result;
    }

    private static boolean plants(String path) {
        return path.startsWith("overgrown_fronds") || path.startsWith("overgrown_chard")
                || path.startsWith("overgrown_stalks") || path.startsWith("siftslate_stalks")
                || path.startsWith("healthy_sculk_sprouts") || path.startsWith("dry_healthy_sculk_sprouts")
                || path.equals("coral_vegetation")
                || path.equals("cave_vegetation") || path.equals("organic_desert_finish")
                || path.equals("siftslate_plant_patch") || path.equals("sniffer_plant_patch")
                || path.startsWith("sift_flower_patch") || path.equals("saucer_bloom_patch");
    }

    /**
     * Sets the gate only for the_sift features whose path passes plants and otherwise leaves it
     * alone. The returned earlier value must go to endNatural so nested calls unwind.
     */
    public static Boolean beginNatural(PlacedFeature feature, WorldGenLevel level) {
        Boolean previous = PLANTS.get();
        ResourceLocation id = level.m_9598_().m_175515_(Registries.f_256988_).m_7981_(feature);
        if (id != null && id.m_135827_().equals("the_sift") && plants(id.m_135815_()))
            PLANTS.set(true);
        return previous;
    }

    /**
     * A null earlier value removes the entry rather than storing null.
     */
    public static void endNatural(Boolean previous) {
        if (previous == null) PLANTS.remove(); else PLANTS.set(previous);
    }

    /**
     * During a replay only the current deck's floors count; otherwise any registered floor does.
     * Both cases need the gate set.
     */
    public static boolean allowsFloor(BlockPos pos) {
        return Boolean.TRUE.equals(PLANTS.get())
                && (REPLAY.get() != null ? REPLAY.get().contains(pos) : containsFloor(pos));
    }

    public static boolean allowsPlant(BlockPos pos) {
        return allowsFloor(pos.m_7495_()) || allowsFloor(pos.m_6625_(2));
    }

    /**
     * Null outside a replay. Columns without a deck floor read 0; the others read the top floor's
     * y plus one.
     */
    public static Integer replayHeight(int x, int z) {
        return HEIGHTS.get() == null ? null
                : HEIGHTS.get().getOrDefault(BlockPos.m_121882_(x, 0, z), 0);
    }

    /**
     * Outside a replay every write passes. On a deck floor only soil may replace soil; elsewhere
     * only a non-air, fluid-free state without a block entity or collision may fill air above a
     * permitted floor.
     */
    public static boolean permitsWrite(BlockGetter level, BlockPos pos, BlockState state) {
        Set<BlockPos> replay = REPLAY.get();
        if (replay == null) return true;
        BlockState current = level.m_8055_(pos);
        if (replay.contains(pos)) return soil(current) && soil(state);
        return allowsPlant(pos) && current.m_60795_() && !state.m_60795_()
                && state.m_60819_().m_76178_() && !state.m_155947_()
                && state.m_60812_(level, pos).m_83281_();
    }

    public static void restore(WorldGenLevel level, Collection<BlockPos> positions) {
        restore(level, positions, false);
    }

    static void restoreBare(WorldGenLevel level, Collection<BlockPos> positions) {
        restore(level, positions, true);
    }

    /**
     * Keeps loaded soil positions that have a collision-free, fluid-free block above, registers
     * each one, and returns at once if none qualify. skipVegetatedDecks leaves out any deck with a
     * non-air block above one of its floors.
     */
    private static void restore(WorldGenLevel level, Collection<BlockPos> positions, boolean skipVegetatedDecks) {
        Set<BlockPos> floors = new HashSet<>();
        for (BlockPos p : positions) if (level.m_46805_(p) && soil(level.m_8055_(p))
                && level.m_8055_(p.m_7494_()).m_60812_(level, p.m_7494_()).m_83281_()
                && level.m_8055_(p.m_7494_()).m_60819_().m_76178_()) {
            floors.add(p.m_7949_());
            register(p);
        }
        if (floors.isEmpty()) return;
        // The earlier thread values are saved so the finally block can put them back even if a
        // feature throws.
        Set<BlockPos> old = REPLAY.get();
        Boolean previous = PLANTS.get();
        Map<Long, Integer> oldHeights = HEIGHTS.get();
        PLANTS.set(true);
        try {
            // Floors are grouped into 16x8x16 decks and replayed in a fixed order.
            Map<Deck, List<BlockPos>> decks = new TreeMap<>(
                    Comparator.comparingInt(Deck::x).thenComparingInt(Deck::z)
                            .thenComparingInt(Deck::y));
            // floorDiv keeps negative heights in their band: a floor at (-3, 17, 40) lands in deck
            // (-1, 2, 2).
            for (BlockPos p : floors) decks.computeIfAbsent(new Deck(
                            p.m_123341_() >> 4, p.m_123343_() >> 4,
                            Math.floorDiv(p.m_123342_(), 8)),
                    ignored -> new ArrayList<>()).add(p);
            for (List<BlockPos> deckFloors : decks.values()) {
                if (skipVegetatedDecks && deckFloors.stream().anyMatch(p ->
                        !level.m_8055_(p.m_7494_()).m_60795_())) continue;
                // REPLAY and HEIGHTS are replaced per deck, so the checks the features make see
                // only this deck.
                REPLAY.set(new HashSet<>(deckFloors));
                Map<Long, Integer> heights = new HashMap<>();
                for (BlockPos p : deckFloors) heights.merge(BlockPos.m_121882_(p.m_123341_(), 0, p.m_123343_()),
                        p.m_123342_() + 1, Math::max);
                HEIGHTS.set(heights);
                // Sorting by packed position makes the first floor, and with it the biome, origin
                // and seed, independent of set iteration order.
                deckFloors.sort(Comparator.comparingLong(BlockPos::m_121878_));
                BlockPos first = deckFloors.get(0);
                Holder<Biome> biome = SiftCaveHabitat.biome(level, first);
                BlockPos origin = new BlockPos(first.m_123341_() & ~15, first.m_123342_(),
                        first.m_123343_() & ~15);
                // Seeded from the world seed and origin, so replaying a deck from the same first
                // floor repeats the same random sequence.
                RandomSource random = RandomSource.m_216335_(level.m_7328_()
                        ^ origin.m_121878_() ^ 0x504f5254464c4f52L);
                ChunkGenerator generator = level.m_6018_().m_7726_().m_8481_();
                if (TheSiftDimension.isOrganicDesert(biome)) {
                    OrganicDesertVegetation.place(level, generator, random, deckFloors);
                    continue;
                }
                Registry<PlacedFeature> placedFeatures = level.m_9598_().m_175515_(Registries.f_256988_);
                // Runs the biome's generation steps in order and places only the_sift plant
                // features, all from the shared origin and random.
                for (HolderSet<PlacedFeature> step : biome.m_203334_().m_47536_().m_47818_())
                    for (Holder<PlacedFeature> feature : step) {
                        PlacedFeature placed = feature.m_203334_();
                        ResourceLocation id = placedFeatures.m_7981_(placed);
                        if (id == null || !id.m_135827_().equals("the_sift")
                                || !plants(id.m_135815_())) continue;
                        placed.m_226377_(level, generator, random, origin);
                    }
            }
        } finally {
            if (old == null) REPLAY.remove(); else REPLAY.set(old);
            if (oldHeights == null) HEIGHTS.remove(); else HEIGHTS.set(oldHeights);
            endNatural(previous);
        }
    }

    /**
     * At most one repair is pending at a time, shared across calls.
     */
    private static Repair repair;

    /**
     * While a repair is pending, each call advances it and nothing new starts; if its area stops
     * being fully loaded, it is dropped unrecorded, so a later search can pick that portal again.
     * Otherwise, when game time is a multiple of 100, the first unrepaired, loaded portal returned
     * near a living non-spectator player within 64 starts a repair.
     */
    public static void tick(MinecraftServer server) {
        ServerLevel level = server.m_129880_(TheSiftDimension.LEVEL_KEY);
        if (level == null) return;
        if (repair != null) {
            if (!ready(level, repair.center)) {
                repair = null;
                return;
            }
            if (repair.inspect(level)) {
                SiftLandmarkTracker.record(
                        SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, repair.center);
                repair = null;
            }
            return;
        }
        if (level.m_46467_() % 100L != 0L) return;
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_5833_()) continue;
            for (BlockPos center : SiftLandmarkTracker.near(
                    SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL, player.m_20183_(), 64)) {
                if (SiftLandmarkTracker.hasRecorded(
                        SiftLandmarkTracker.Kind.PORTAL_VEGETATION_REPAIRED, center)
                        || !ready(level, center)) continue;
                repair = new Repair(center);
                return;
            }
        }
    }

    /**
     * Checks, without loading, that every chunk overlapping x and z from center - 23 to center +
     * 22 is present, which matches the Repair scan box.
     */
    private static boolean ready(ServerLevel level, BlockPos center) {
        for (int x = (center.m_123341_() - 23) >> 4; x <= (center.m_123341_() + 22) >> 4; x++)
            for (int z = (center.m_123343_() - 23) >> 4; z <= (center.m_123343_() + 22) >> 4; z++)
                if (level.m_7726_().m_7131_(x, z) == null) return false;
        return true;
    }

    private static final class Repair {
        final BlockPos center;
        /**
         * Soil positions grouped by deck in discovery order, consumed one deck per call after the
         * scan.
         */
        final Map<Deck, List<BlockPos>> floors = new LinkedHashMap<>();
        /**
         * Next index into the 46 x 46 x 20 scan box of 42320 positions.
         */
        int cursor;

        Repair(BlockPos center) {
            this.center = center.m_7949_();
        }

        boolean inspect(ServerLevel level) {
            // At most 1024 positions are read per call, so the scan spans 42 calls.
            int budget = 1024;
            while (cursor < 46 * 46 * 20 && budget-- > 0) {
                int i = cursor++;
                // The index decodes with x slowest, then z, then y, and y runs from center's
                // height to 19 above; i = 941 gives offset (-22, 1, -22).
                BlockPos pos = center.m_7918_((i / (46 * 20)) - 23, i % 20,
                        ((i / 20) % 46) - 23);
                if (SiftPortalVegetation.soil(level.m_8055_(pos))) floors.computeIfAbsent(
                        new Deck(pos.m_123341_() >> 4, pos.m_123343_() >> 4,
                                Math.floorDiv(pos.m_123342_(), 8)), k -> new ArrayList<>()).add(pos);
            }
            if (cursor < 46 * 46 * 20) return false;
            Iterator<List<BlockPos>> iterator = floors.values().iterator();
            if (iterator.hasNext()) {
                // Restoring one deck per call spreads the work; restoreBare skips decks that
                // already have a non-air block above a floor.
                restoreBare(level, iterator.next());
                iterator.remove();
            }
            // True once every deck is restored, including when the scan found no soil.
            return floors.isEmpty();
        }
    }
}
