/*
 * Spawn and despawn caps for Stalker, Scavenger and DarkSniffer mobs, taken from counts of live
 * members of each species inside a box around a position. The canSpawn methods refuse once the
 * three species together reach COMBINED_LIMIT or the species reaches its own cap. In
 * CORRUPTED_SIFT biomes speciesLimit lowers the ordinary Stalker and Scavenger caps to 2.
 * despawnCrowded applies the same counts to existing mobs, checked periodically, and removes a mob
 * in an over-limit crowd that is far from a player.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

public final class SculkerPopulation {
    public static final int STALKER_LIMIT = 4;
    public static final int SCAVENGER_LIMIT = 3;
    public static final int COMBINED_LIMIT = 6;
    /**
     * Also serves as the endure Scavenger cap and as the reduced cap in corrupted biomes.
     */
    public static final int ENDURE_STALKER_LIMIT = 2;
    public static final int DARK_SNIFFER_LIMIT = 2;

    private static final double HORIZONTAL_RANGE = 48.0D;
    private static final double VERTICAL_RANGE = 32.0D;

    private SculkerPopulation() {
    }

    public static boolean canSpawn(ServerLevelAccessor access, BlockPos pos, boolean stalker) {
        ServerLevel level = access.m_6018_();
        // Counts cover a box reaching 48 blocks horizontally and 32 vertically from the spawn
        // block.
        AABB area = new AABB(pos).m_82377_(HORIZONTAL_RANGE, VERTICAL_RANGE, HORIZONTAL_RANGE);
        if (combined(level, area) >= COMBINED_LIMIT) {
            return false;
        }
        // When stalker is false the spawn is a DarkSniffer, whose fixed cap of 2 gets no biome
        // reduction.
        return stalker
                ? level.m_6443_(StalkerEntity.class, area, LivingEntity::m_6084_).size() < speciesLimit(level, pos, STALKER_LIMIT)
                : level.m_6443_(DarkSnifferEntity.class, area, LivingEntity::m_6084_).size() < DARK_SNIFFER_LIMIT;
    }

    public static boolean canSpawnEndureStalker(ServerLevelAccessor access, BlockPos pos) {
        // Endure spawns use a wider 64/48 box and a cap of 2 Stalkers in every biome.
        AABB area = new AABB(pos).m_82377_(64.0D, 48.0D, 64.0D);
        return combined(access.m_6018_(), area) < COMBINED_LIMIT
                && access.m_6018_().m_6443_(StalkerEntity.class, area, LivingEntity::m_6084_).size() < ENDURE_STALKER_LIMIT;
    }

    public static boolean canSpawnScavenger(ServerLevelAccessor access, BlockPos pos, boolean endure) {
        AABB area = new AABB(pos).m_82377_(endure ? 64.0D : HORIZONTAL_RANGE, endure ? 48.0D : VERTICAL_RANGE,
                endure ? 64.0D : HORIZONTAL_RANGE);
        return combined(access.m_6018_(), area) < COMBINED_LIMIT
                && access.m_6018_().m_6443_(ScavengerEntity.class, area, LivingEntity::m_6084_).size()
                < (endure ? ENDURE_STALKER_LIMIT : speciesLimit(access.m_6018_(), pos, SCAVENGER_LIMIT));
    }

    /**
     * For example, a Stalker at a CORRUPTED_SIFT position gets cap 2 instead of 4, and a Scavenger
     * 2 instead of 3.
     */
    private static int speciesLimit(ServerLevel level, BlockPos pos, int normalLimit) {
        return level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT) ? ENDURE_STALKER_LIMIT : normalLimit;
    }

    /**
     * Three separate queries, and only entities passing m_6084_ are counted.
     */
    private static int combined(ServerLevel level, AABB area) {
        return level.m_6443_(StalkerEntity.class, area, LivingEntity::m_6084_).size()
                + level.m_6443_(ScavengerEntity.class, area, LivingEntity::m_6084_).size()
                + level.m_6443_(DarkSnifferEntity.class, area, LivingEntity::m_6084_).size();
    }

    public static boolean despawnCrowded(Mob mob) {
        // floorMod stays non-negative, so a mob runs the test only when f_19797_ plus its m_19879_
        // id is a multiple of 100; different ids spread the checks across calls, and the listed
        // flags exempt the mob entirely.
        if (!(mob.m_9236_() instanceof ServerLevel level) || !level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                || Math.floorMod(mob.f_19797_ + mob.m_19879_(), 100) != 0 || mob.m_21532_() || mob.m_8023_()
                || mob.m_8077_() || mob.m_21525_() || mob.m_20160_()) {
            return false;
        }
        Player player = level.m_45930_(mob, -1.0D);
        // No removal when m_45930_ finds no player or that player is within 32 blocks (squared
        // distance 1024).
        if (player == null || mob.m_20280_(player) <= 32.0D * 32.0D) {
            return false;
        }

        AABB area = mob.m_20191_().m_82377_(HORIZONTAL_RANGE, VERTICAL_RANGE, HORIZONTAL_RANGE);
        // The count includes the mob itself; a mob that is neither a Scavenger nor a Stalker is
        // counted as a DarkSniffer.
        int count = mob instanceof ScavengerEntity
                ? level.m_6443_(ScavengerEntity.class, area, LivingEntity::m_6084_).size()
                : mob instanceof StalkerEntity
                ? level.m_6443_(StalkerEntity.class, area, LivingEntity::m_6084_).size()
                : level.m_6443_(DarkSnifferEntity.class, area, LivingEntity::m_6084_).size();
        int limit = mob instanceof ScavengerEntity ? SCAVENGER_LIMIT
                : mob instanceof StalkerEntity ? STALKER_LIMIT : DARK_SNIFFER_LIMIT;
        limit = speciesLimit(level, mob.m_20183_(), limit);
        // These are <= tests, while spawning uses <, so removal starts only once a count exceeds
        // its cap. For example, with 5 Stalkers and cap 4, the check removes one, and the 4 left
        // pass later checks.
        if (count <= limit && combined(level, area) <= COMBINED_LIMIT) {
            return false;
        }
        mob.m_146870_();
        return true;
    }
}
