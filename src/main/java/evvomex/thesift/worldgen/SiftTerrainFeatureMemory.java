/*
 * Keeps per-chunk worldgen marks for the Sift terrain: support volumes, rib exclusions, protected
 * terrain and shelter spans, ravine bank heights, organic plant positions and rectangular
 * reservations. Mark methods record data during generation and query methods test a block against
 * it; both go through readable or writable, which keep a recency-ordered cache of up to 4096
 * chunks. Each chunk is loaded from its own NBT file, and the least recently used chunk is written
 * back when the cache overflows. While no directory is set by initialize, marks live only in
 * memory; tick and flush persist dirty chunks, and every non-private method synchronizes on the
 * class.
 */
package evvomex.thesift.worldgen;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.objects.ObjectBidirectionalIterator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.LongStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class SiftTerrainFeatureMemory {
    /**
     * Absolute directory for chunk files; it is null until initialize and again after clear, and
     * save and load skip the disk while it is null.
     */
    private static Path storage;
    /**
     * Insertion order doubles as recency order: readable moves each hit to the end, so the first
     * key is always the least recently used chunk and the one evicted.
     */
    private static final Long2ObjectLinkedOpenHashMap<Marks> CHUNKS = new Long2ObjectLinkedOpenHashMap<>(128);

    private SiftTerrainFeatureMemory() {
    }

    public static synchronized void initialize(MinecraftServer server) {
        Path path = server.m_129843_(LevelResource.f_78182_)
            .resolve("data/the_sift/worldgen_geometry")
            .toAbsolutePath()
            .normalize();
        // Switching to another directory drops cached marks without saving them, so one world's
        // marks are neither reused nor written into the other's folder.
        if (storage != null && !storage.equals(path)) CHUNKS.clear();
        storage = path;
    }

    /**
     * Writes each dirty cached chunk but keeps every entry cached; save itself skips clean ones.
     */
    public static synchronized void flush(MinecraftServer server) {
        ObjectBidirectionalIterator<Long2ObjectMap.Entry<Marks>> iterator = CHUNKS.long2ObjectEntrySet().iterator();
        while (iterator.hasNext()) {
            Long2ObjectMap.Entry<Marks> entry = iterator.next();
            save(entry.getLongKey(), entry.getValue());
        }
    }

    public static synchronized void tick(MinecraftServer server) {
        // A pass runs only when the level time from m_129783_ is a multiple of 100, and saves
        // dirty chunks oldest first; with 20 dirty chunks, a pass writes the eight least recently
        // used and leaves twelve for later passes.
        if (server.m_129783_().m_46467_() % 100L != 0L) return;
        // Save at most this many dirty chunks per pass
        int budget = 8;
        ObjectBidirectionalIterator<Long2ObjectMap.Entry<Marks>> iterator = CHUNKS.long2ObjectEntrySet().iterator();
        while (iterator.hasNext()) {
            Long2ObjectMap.Entry<Marks> entry = iterator.next();
            if (!entry.getValue().dirty) continue;
            save(entry.getLongKey(), entry.getValue());
            // Pre-decrement stops right after the eighth save, and clean entries skipped above
            // don't use up the budget.
            if (--budget == 0) break;
        }
    }

    /**
     * Registers the support in every chunk that its square of half-width 8 overlaps, so a lookup
     * needs only its own chunk. Subtraction binds tighter than the shift: for x = 10, chunks run
     * from (10 - 8) >> 4 = 0 to 18 >> 4 = 1.
     */
    static synchronized void support(long salt, SiftStrataSupportShape.Support support) {
        int radius = 8;
        Volume volume = new Volume(salt, support);
        int minimum = support.x() - radius >> 4;
        int maximum = support.x() + radius >> 4;
        int minimumZ = support.z() - radius >> 4;
        int maximumZ = support.z() + radius >> 4;
        for (int x = minimum; x <= maximum; x++) for (int z = minimumZ; z <= maximumZ; z++)
            writable(key(x << 4, z << 4)).supports.add(volume);
    }

    static synchronized boolean isSupport(int x, int y, int z) {
        Marks marks = readable(key(x, z));
        if (marks == null) return false;
        for (Volume volume : marks.supports) {
            SiftStrataSupportShape.Support support = volume.support();
            // The window floor - 4 to ceiling + 14 is a cheap bound checked before the exact shape
            // test in SiftStrataSupportShape.contains.
            if (y >= support.floor() - 4 && y <= support.ceiling() + 14
                && SiftStrataSupportShape.contains(volume.salt(), support.x(), support.z(), support.floor(), support.ceiling(), x, y, z))
                return true;
        }
        return false;
    }

    static synchronized void canyon(int x, int z, int floor, int bank) {
        // Both marks reach from two blocks below the floor to one above the bank; floor 40 and
        // bank 60 give 38..61.
        excludeRibs(x, z, floor - 2, bank + 1);
        protectTerrain(x, z, floor - 2, bank + 1);
    }

    static synchronized void ravine(int x, int z, int floor, int bank) {
        excludeRibs(x, z, floor - 2, bank + 1);
        // Unlike canyon, no protected-terrain span is added; the bank height is stored per column
        // for ravineBank, replacing any earlier value there.
        readable(key(x, z)).ravineBanks.put(column(x, z), bank);
    }

    static synchronized int ravineBank(int x, int z) {
        Marks marks = readable(key(x, z));
        // Integer.MIN_VALUE means no bank is recorded for the column.
        return marks == null ? Integer.MIN_VALUE
            : marks.ravineBanks.getOrDefault(column(x, z), Integer.MIN_VALUE);
    }

    /**
     * The same inclusive span also becomes protected terrain and a rib exclusion.
     */
    static synchronized void protectShelter(int x, int z, int bottom, int top) {
        protectTerrain(x, z, bottom, top);
        excludeRibs(x, z, bottom, top);
        writable(key(x, z)).shelters.computeIfAbsent(column(x, z), value -> new ArrayList<>()).add(new Span(bottom, top));
    }

    static synchronized boolean isShelter(BlockPos position) {
        Marks marks = readable(key(position.m_123341_(), position.m_123343_()));
        if (marks == null) return false;
        List<Span> spans = marks.shelters.get(column(position.m_123341_(), position.m_123343_()));
        if (spans != null) for (Span span : spans) if (position.m_123342_() >= span.bottom() && position.m_123342_() <= span.top()) return true;
        return false;
    }

    /**
     * Spans accumulate per column; overlapping or repeated spans stay as separate entries.
     */
    static synchronized void protectTerrain(int x, int z, int bottom, int top) {
        writable(key(x, z)).protectedTerrain.computeIfAbsent(column(x, z), value -> new ArrayList<>()).add(new Span(bottom, top));
    }

    static synchronized boolean isProtectedTerrain(int x, int y, int z) {
        Marks marks = readable(key(x, z));
        if (marks == null) return false;
        List<Span> spans = marks.protectedTerrain.get(column(x, z));
        // The first span holding y decides: the block is protected unless
        // SiftPortalVegetation.allowsFloor accepts that position.
        if (spans != null) for (Span span : spans) if (y >= span.bottom() && y <= span.top())
            return !SiftPortalVegetation.allowsFloor(new BlockPos(x, y, z));
        return false;
    }

    static synchronized void excludeRibs(int x, int z, int bottom, int top) {
        Marks marks = writable(key(x, z));
        marks.canyons.computeIfAbsent(column(x, z), value -> new ArrayList<>()).add(new Span(bottom, top));
    }

    /**
     * True when any column within two blocks on x and z, a 5 by 5 square, has a canyon span
     * containing y.
     */
    static synchronized boolean isCanyonWall(int x, int y, int z) {
        long previousKey = key(x - 2, z - 2);
        Marks marks = readable(previousKey);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                long chunkKey = key(x + dx, z + dz);
                // Neighbouring columns mostly share a chunk, so the cache lookup repeats only when
                // the chunk key changes.
                if (chunkKey != previousKey) {
                    marks = readable(chunkKey);
                    previousKey = chunkKey;
                }
                List<Span> spans = marks.canyons.get(column(x + dx, z + dz));
                if (spans == null) continue;
                for (Span span : spans) if (y >= span.bottom() && y <= span.top()) return true;
            }
        }
        return false;
    }

    static synchronized void organicPlant(BlockPos position) {
        // Positions are stored as the long from m_121878_, which isOrganicPlant compares exactly.
        writable(key(position.m_123341_(), position.m_123343_())).organicPlants.add(position.m_121878_());
    }

    static synchronized boolean isOrganicPlant(BlockPos position) {
        Marks marks = readable(key(position.m_123341_(), position.m_123343_()));
        return marks != null && marks.organicPlants.contains(position.m_121878_());
    }

    /**
     * Drops every cached chunk without writing it and forgets the directory, so unsaved marks are
     * lost and later saves are skipped until initialize runs again.
     */
    public static synchronized void clear() {
        CHUNKS.clear();
        storage = null;
    }

    private static long key(int x, int z) {
        // Takes block coordinates: chunk X fills the high 32 bits, chunk Z the low 32. x = 35, z =
        // -1 gives chunk (2, -1) and key 0x2ffffffff; the mask keeps a negative Z from spilling
        // sign bits into X.
        return ((long) (x >> 4) << 32) ^ ((z >> 4) & 0xffffffffL);
    }

    private static int column(int x, int z) {
        // Column index inside the chunk, 0 to 255: x = 35, z = -1 gives 3 * 16 + 15 = 63.
        return ((x & 15) * 16) + (z & 15);
    }

    /**
     * Each mutation goes through here so save knows the chunk changed.
     */
    private static Marks writable(long key) {
        Marks marks = readable(key);
        marks.dirty = true;
        return marks;
    }

    /**
     * Never returns null: a miss loads the file or starts empty marks, and a hit moves the entry
     * to the end of the recency order.
     */
    private static Marks readable(long key) {
        Marks marks = CHUNKS.getAndMoveToLast(key);
        if (marks != null) return marks;

        marks = load(key);
        CHUNKS.put(key, marks);
        // Past 4096 entries, the least recently used chunk is written if dirty and evicted; the
        // chunk just inserted is last, so it is not the one removed.
        if (CHUNKS.size() > 4096) {
            long oldest = CHUNKS.firstLongKey();
            save(oldest, CHUNKS.get(oldest));
            CHUNKS.removeFirst();
        }
        return marks;
    }

    private static Path file(long key) {
        // Unsigned hex gives negative keys a plain name; the key above becomes 2ffffffff.nbt.
        return storage.resolve(Long.toUnsignedString(key, 16) + ".nbt");
    }

    private static Marks load(long key) {
        Marks marks = new Marks();
        // With no directory or no file, the chunk starts empty and clean.
        if (storage == null || !Files.isRegularFile(file(key))) return marks;
        try (InputStream input = Files.newInputStream(file(key))) {
            CompoundTag tag = NbtIo.m_128939_(input);
            long[] values = tag.m_128467_("supports");
            // Flat long arrays in groups of five: salt, x, z, floor, ceiling. The i + 4 bound
            // drops a trailing incomplete group, and the loops below guard their own group sizes
            // the same way.
            for (int i = 0; i + 4 < values.length; i += 5) marks.supports.add(new Volume(values[i],
                new SiftStrataSupportShape.Support((int) values[i + 1], (int) values[i + 2], (int) values[i + 3], (int) values[i + 4])));
            readSpans(marks.canyons, tag.m_128467_("canyons"));
            readSpans(marks.protectedTerrain, tag.m_128467_("protected"));
            readSpans(marks.shelters, tag.m_128467_("shelters"));
            values = tag.m_128467_("banks");
            // Banks are column and height pairs.
            for (int i = 0; i + 1 < values.length; i += 2) marks.ravineBanks.put((int) values[i], (int) values[i + 1]);
            for (long position : tag.m_128467_("plants")) marks.organicPlants.add(position);
            values = tag.m_128467_("reservations");
            // Reservations are groups of minimum X, minimum Z, maximum X, maximum Z.
            for (int i = 0; i + 3 < values.length; i += 4) marks.reservations.add(new int[] {(int) values[i], (int) values[i + 1], (int) values[i + 2], (int) values[i + 3]});
            return marks;
        } catch (IOException error) {
            // A read failure reaches the caller as an unchecked exception instead of empty marks.
            throw new UncheckedIOException("Cannot read worldgen geometry " + file(key), error);
        }
    }

    private static void readSpans(Map<Integer, List<Span>> target, long[] values) {
        // Triples of column, bottom, top, appended to any spans already present.
        for (int i = 0; i + 2 < values.length; i += 3) target.computeIfAbsent((int) values[i], value -> new ArrayList<>())
            .add(new Span((int) values[i + 1], (int) values[i + 2]));
    }

    private static long[] spans(Map<Integer, List<Span>> source) {
        ArrayList<Long> values = new ArrayList<>();
        // Inverse of readSpans: each span becomes a column, bottom, top triple.
        source.forEach((column, spans) -> spans.forEach(span -> {
            values.add((long) column);
            values.add((long) span.bottom());
            values.add((long) span.top());
        }));
        return values.stream().mapToLong(Long::longValue).toArray();
    }

    private static void save(long key, Marks marks) {
        // Without a directory the dirty flag stays set, so marks made before initialize can still
        // be written by a later flush.
        if (!marks.dirty || storage == null) return;
        CompoundTag tag = new CompoundTag();
        // Field order in each array must match the group layouts load reads back.
        tag.m_128388_("supports", marks.supports.stream().flatMapToLong(volume -> LongStream.of(volume.salt(),
            volume.support().x(), volume.support().z(), volume.support().floor(), volume.support().ceiling())).toArray());
        tag.m_128388_("canyons", spans(marks.canyons));
        tag.m_128388_("protected", spans(marks.protectedTerrain));
        tag.m_128388_("shelters", spans(marks.shelters));
        tag.m_128388_("banks", marks.ravineBanks.entrySet().stream().flatMapToLong(entry -> LongStream.of(entry.getKey(), entry.getValue())).toArray());
        tag.m_128388_("plants", marks.organicPlants.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("reservations", marks.reservations.stream().flatMapToLong(value -> Arrays.stream(value).asLongStream()).toArray());

        try {
            Files.createDirectories(storage);
            // Writing a temp file and then moving it over the .nbt file keeps a half-written file
            // from replacing the previous one.
            Path temporary = storage.resolve(Long.toUnsignedString(key, 16) + ".tmp");
            try (OutputStream output = Files.newOutputStream(temporary)) {
                NbtIo.m_128947_(tag, output);
            }
            try {
                Files.move(temporary, file(key), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, file(key), StandardCopyOption.REPLACE_EXISTING);
            }
            // Cleared only after the move succeeds, so a failed write leaves the chunk dirty for
            // another try.
            marks.dirty = false;
        } catch (IOException error) {
            throw new UncheckedIOException("Cannot save worldgen geometry " + file(key), error);
        }
    }

    /**
     * Rectangles have inclusive block bounds. reserve stores each rectangle in every chunk it
     * covers, so any overlap shows up in a chunk both share and only the query's chunks need
     * scanning; this also loads those chunks into the cache.
     */
    static synchronized boolean intersectsReservation(int minimumX, int minimumZ, int maximumX, int maximumZ) {
        for (int chunkX = minimumX >> 4; chunkX <= maximumX >> 4; chunkX++)
            for (int chunkZ = minimumZ >> 4; chunkZ <= maximumZ >> 4; chunkZ++)
                for (int[] value : readable(key(chunkX << 4, chunkZ << 4)).reservations)
                    if (maximumX >= value[0] && minimumX <= value[2] && maximumZ >= value[1] && minimumZ <= value[3]) return true;
        return false;
    }

    /**
     * All or nothing: an overlap returns false and records nothing. Otherwise (0, 0, 20, 5), for
     * example, is added to chunks (0, 0) and (1, 0).
     */
    static synchronized boolean reserve(int minimumX, int minimumZ, int maximumX, int maximumZ) {
        if (intersectsReservation(minimumX, minimumZ, maximumX, maximumZ)) return false;
        for (int chunkX = minimumX >> 4; chunkX <= maximumX >> 4; chunkX++)
            for (int chunkZ = minimumZ >> 4; chunkZ <= maximumZ >> 4; chunkZ++)
                writable(key(chunkX << 4, chunkZ << 4)).reservations.add(new int[] {minimumX, minimumZ, maximumX, maximumZ});
        return true;
    }

    /**
     * All marks of one chunk; the Integer map keys are column indexes. dirty is set by writable
     * and cleared by a successful save.
     */
    private static final class Marks {
        boolean dirty;
        final List<int[]> reservations = new ArrayList<>();
        final Set<Long> organicPlants = new HashSet<>();
        final List<Volume> supports = new ArrayList<>();
        final Map<Integer, List<Span>> canyons = new HashMap<>();
        final Map<Integer, Integer> ravineBanks = new HashMap<>();
        final Map<Integer, List<Span>> protectedTerrain = new HashMap<>();
        final Map<Integer, List<Span>> shelters = new HashMap<>();
    }
    /**
     * The salt is passed with the support's bounds to SiftStrataSupportShape.contains.
     */
    private record Volume(long salt, SiftStrataSupportShape.Support support) {}
    private record Span(int bottom, int top) {}
}
