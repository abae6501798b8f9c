/*
 * Keeps a map from dimension and position to an expiry game time for light blocks placed by rifts,
 * and stores it under KEY through server.m_129897_() so that pending cleanups survive a restart.
 * initialize loads the map once, and track, isManaged and tick all call it first. track and tick
 * write the map back only when an entry changed. tick removes entries that are due, pushing an
 * entry's expiry forward instead while a loaded rift still covers that spot, and turns a light
 * block still standing there into water or air. clear empties the map and resets the flag so the
 * next call reads storage again.
 */
package evvomex.thesift.world;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.platform.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;

/** Persistent, dimension-aware cleanup of rift light blocks, deferred while a live rift still uses them. */
public final class RiftLightCleanup {
    /**
     * This is the map key; record equality makes the same position in two dimensions two separate
     * entries.
     */
    private record Entry(ResourceKey<Level> dimension, BlockPos pos) {}

    private static final ResourceLocation KEY = new ResourceLocation("the_sift", "rift_lights");
    private static final Map<Entry, Long> lights = new HashMap<>();
    /**
     * The flag is static, so it outlasts a server unless clear resets it.
     */
    private static boolean initialized;

    private static void initialize(MinecraftServer server) {
        if (initialized) return;
        initialized = true;
        // 10 is the compound tag type id
        for (Tag raw : server.m_129897_().m_78044_(KEY).m_128437_("lights", 10)) {
            if (raw instanceof CompoundTag t) {
                try {
                    // Missing fields fall back to the overworld, coordinate 0 and expiry 0, and
                    // tick treats expiry 0 as already due; an IllegalArgumentException while
                    // building one entry drops only that entry.
                    ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_,
                            new ResourceLocation(NbtCompat.getStringOr(t, "dimension", "minecraft:overworld")));
                    lights.put(new Entry(dim, new BlockPos(NbtCompat.getIntOr(t, "x", 0),
                            NbtCompat.getIntOr(t, "y", 0), NbtCompat.getIntOr(t, "z", 0))),
                            NbtCompat.getLongOr(t, "expires", 0L));
                } catch (IllegalArgumentException ignored) {}
            }
        }
    }

    /**
     * The whole list is rebuilt and written each time, not just the changed entries.
     */
    private static void save(MinecraftServer server) {
        CompoundTag root = new CompoundTag();
        ListTag entries = new ListTag();
        for (Map.Entry<Entry, Long> light : lights.entrySet()) {
            CompoundTag t = new CompoundTag();
            Entry e = light.getKey();
            t.m_128359_("dimension", e.dimension.m_135782_().toString());
            t.m_128405_("x", e.pos.m_123341_());
            t.m_128405_("y", e.pos.m_123342_());
            t.m_128405_("z", e.pos.m_123343_());
            t.m_128356_("expires", light.getValue());
            entries.add(t);
        }
        root.m_128365_("lights", entries);
        server.m_129897_().m_78046_(KEY, root);
    }

    public static void track(ServerLevel level, Collection<BlockPos> positions, long expires) {
        if (positions.isEmpty()) return;
        MinecraftServer server = level.m_7654_();
        initialize(server);
        boolean changed = false;
        for (BlockPos p : positions) {
            // The key is built from p.m_7949_(), while isManaged looks up pos exactly as it is
            // passed.
            Long old = lights.put(new Entry(level.m_46472_(), p.m_7949_()), expires);
            // Here old is unboxed for the comparison; changed stays false, and the save is
            // skipped, only when every position already held this same expiry.
            changed |= old == null || old != expires;
        }
        if (changed) save(server);
    }

    public static boolean isManaged(ServerLevel level, BlockPos pos) {
        initialize(level.m_7654_());
        return lights.containsKey(new Entry(level.m_46472_(), pos));
    }

    /**
     * An expiry of 0 makes each entry due on the next tick once the level time is at least 0,
     * unless a rift still covers it.
     */
    public static void enqueue(ServerLevel level, Collection<BlockPos> positions) {
        track(level, positions, 0L);
    }

    /** Latest expiry of a loaded rift in this level whose light slots (two above the anchor) include pos. */
    private static long activeExpiry(ServerLevel level, BlockPos pos) {
        long expires = 0L;
        for (RiftEntity rift : RiftDirectory.loaded()) {
            if (!rift.m_213877_() && rift.m_9236_() == level) {
                BlockPos offset = pos.m_121996_(rift.getAnchorPos());
                int along = rift.isLongAlongX() ? offset.m_123341_() : offset.m_123343_();
                int across = rift.isLongAlongX() ? offset.m_123343_() : offset.m_123341_();
                // With isLongAlongX true and anchor (10,64,10), the matching positions are
                // (10,66,10), (7,66,10) and (13,66,10); a return of 0 means no rift matched.
                if (offset.m_123342_() == 2 && across == 0 && (along == 0 || Math.abs(along) == 3)) {
                    expires = Math.max(expires, rift.getExpiresAt());
                }
            }
        }
        return expires;
    }

    public static void tick(MinecraftServer server) {
        initialize(server);
        boolean changed = false;
        Iterator<Map.Entry<Entry, Long>> it = lights.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entry, Long> light = it.next();
            Entry e = light.getKey();
            ServerLevel level = server.m_129880_(e.dimension);
            // An entry whose dimension the server no longer returns is dropped rather than kept
            // forever.
            if (level == null) { it.remove(); changed = true; continue; }
            if (light.getValue() > level.m_46467_()) continue;
            long activeUntil = activeExpiry(level, e.pos);
            // A rift still using the spot moves the expiry to the rift's end, so the entry is
            // looked at again only then rather than on every tick.
            if (activeUntil > level.m_46467_()) {
                light.setValue(activeUntil);
                changed = true;
                continue;
            }
            LevelChunk chunk = level.m_7726_().m_7131_(e.pos.m_123341_() >> 4, e.pos.m_123343_() >> 4);
            // If the chunk is not loaded, the entry stays and is retried on a later tick.
            if (chunk == null) continue;
            BlockState state = chunk.m_8055_(e.pos);
            // Only a light block is replaced; any other block is left in place, but the entry is
            // still removed.
            if (state.m_60713_(Blocks.f_152480_)) {
                // a waterlogged light block leaves water behind, otherwise air
                BlockState replacement = state.m_61143_(BlockStateProperties.f_61362_)
                        ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
                level.m_7731_(e.pos, replacement, 3);
            }
            // m_7827_().m_7174_ runs for the position whether or not the block was changed.
            level.m_7726_().m_7827_().m_7174_(e.pos);
            it.remove();
            changed = true;
        }
        if (changed) save(server);
    }

    /**
     * This drops the in-memory entries without saving them, so the next call reloads whatever was
     * last stored.
     */
    public static void clear() { lights.clear(); initialized = false; }

    private RiftLightCleanup() {}
}
