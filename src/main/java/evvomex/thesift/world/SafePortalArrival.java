/*
 * Searches for a position where an entity and everything riding it can arrive without collision,
 * liquid, leaving the build height or world border, or touching unloaded chunks, and with
 * something solid below. find requests the 3×3 chunks around the preferred point and tries that
 * point first. It then tests square rings of radius 0 to 8 at height offsets −4 to +4.
 * findForEntry runs find and, if that fails, retries each ring column at its surface height. safe
 * is the test both searches apply to every candidate.
 */
package evvomex.thesift.world;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SafePortalArrival {
    private SafePortalArrival() {
    }

    public static Optional<Vec3> find(ServerLevel level, Entity entity, Vec3 preferred) {
        // Flooring before the shift keeps negative coordinates in the right chunk: x = −0.5 floors
        // to −1 and gives chunk −1, where a plain int cast would give 0.
        int chunkX = (int) Math.floor(preferred.f_82479_) >> 4;
        int chunkZ = (int) Math.floor(preferred.f_82481_) >> 4;
        for (int x = chunkX - 1; x <= chunkX + 1; x++) {
            for (int z = chunkZ - 1; z <= chunkZ + 1; z++) {
                level.m_6325_(x, z);
            }
        }
        if (safe(level, entity, preferred)) {
            return Optional.of(preferred);
        }

        // Search outward in square rings around the preferred position.
        for (int radius = 0; radius <= 8; radius++) {
            // Within one ring every height offset is tried before the ring widens, so a point
            // straight above or below beats a farther sideways one.
            for (int y = -4; y <= 4; y++) {
                for (int x = -radius; x <= radius; x++) {
                    for (int z = -radius; z <= radius; z++) {
                        // Keeps only the ring's edge cells, since the inner ones were tried at
                        // smaller radii; at radius 2, 16 of the 25 cells pass.
                        if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                            continue;
                        }
                        Vec3 candidate = preferred.m_82520_(x, y, z);
                        if (safe(level, entity, candidate)) {
                            return Optional.of(candidate);
                        }
                    }
                }
            }
        }
        // Empty only after all 2601 offset candidates (289 columns times 9 heights) have failed.
        return Optional.empty();
    }

    public static Optional<Vec3> findForEntry(ServerLevel level, Entity entity, Vec3 preferred) {
        Optional<Vec3> nearby = find(level, entity, preferred);
        if (nearby.isPresent()) {
            return nearby;
        }
        // Fall back to the surface height of each column in the surrounding rings.
        for (int radius = 0; radius <= 8; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }
                    double targetX = preferred.f_82479_ + x;
                    double targetZ = preferred.f_82481_ + z;
                    // Each column gets its own surface height, ignoring leaves, while x and z keep
                    // their fractional part from the preferred point.
                    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(targetX), (int) Math.floor(targetZ));
                    Vec3 candidate = new Vec3(targetX, y, targetZ);
                    if (safe(level, entity, candidate)) {
                        return Optional.of(candidate);
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Shifts every traveler's box by the same offset that moves the root entity to target, so
     * passengers are tested where they would land relative to it.
     */
    public static boolean safe(ServerLevel level, Entity entity, Vec3 target) {
        Vec3 delta = target.m_82546_(entity.m_20182_());
        List<Entity> travelers = entity.m_20199_().toList();
        for (Entity traveler : travelers) {
            // The tiny shrink stops a box that only touches a block face from counting as a
            // collision.
            AABB box = traveler.m_20191_().m_82383_(delta).m_82406_(1e-6D);
            // The top check uses >=, so a box whose top lies exactly on the upper build limit is
            // rejected.
            if (box.f_82289_ < level.m_141937_() || box.f_82292_ >= level.m_151558_() || !level.m_6857_().m_61935_(box)) {
                return false;
            }
            for (int chunkX = (int) Math.floor(box.f_82288_) >> 4; chunkX <= (int) Math.floor(box.f_82291_) >> 4; chunkX++) {
                for (int chunkZ = (int) Math.floor(box.f_82290_) >> 4; chunkZ <= (int) Math.floor(box.f_82293_) >> 4; chunkZ++) {
                    // A chunk the box spans that is not already loaded rejects the target, so the
                    // collision checks below never run against absent terrain.
                    if (level.m_7726_().m_7131_(chunkX, chunkZ) == null) {
                        return false;
                    }
                }
            }
            if (!level.m_45756_(traveler, box)) {
                return false;
            }
            if (level.m_46855_(box)) {
                return false;
            }
        }
        // Require solid ground just below the entity's feet.
        AABB feet = entity.m_20191_().m_82383_(delta);
        // Ground counts as any block collision in a slab from 0.1 below the feet to 0.01 above
        // them; only the root entity needs support, not its passengers.
        AABB support = new AABB(feet.f_82288_, feet.f_82289_ - 0.1D, feet.f_82290_, feet.f_82291_, feet.f_82289_ + 0.01D, feet.f_82293_);
        return level.m_186434_(entity, support).iterator().hasNext();
    }
}
