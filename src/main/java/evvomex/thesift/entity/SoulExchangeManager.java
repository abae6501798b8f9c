/*
 * Finds or makes a singer for an echo golem that holds a soul block and may interact with one. The
 * closest singer already in a soul event near the golem is preferred, but only if a path to it is
 * found; it is then offered the golem. Otherwise a spot is sampled around the golem, and a new
 * singer is placed there, started on a soul event tied to the golem, and added to the level. Each
 * path search first needs a path budget of 6 from the golem.
 */
package evvomex.thesift.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import evvomex.thesift.worldgen.SiftLayeredWalkSurface;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;

public final class SoulExchangeManager {
    private SoulExchangeManager() {
    }

    public static SingerEntity requestSinger(ServerLevel level, EchoGolemEntity golem) {
        if (!golem.hasSoulBlock() || !golem.canInteractWithSinger()) {
            return null;
        }
        AABB search = golem.m_20191_().m_82377_(52.0D, 32.0D, 52.0D);
        SingerEntity singer = level.m_6443_(SingerEntity.class, search, SingerEntity::isSoulEvent).stream()
                .min(Comparator.comparingDouble(golem::m_20280_))
                .orElse(null);
        if (singer != null) {
            // A denied budget ends the request with null rather than falling back to spawning.
            if (!golem.tryAcquirePathBudget(level, 6)) {
                return null;
            }
            Path pathToSinger = golem.m_21573_().m_7864_(singer.m_20183_(), 2);
            // An unreachable singer is dropped, so the code falls through to spawning one, which
            // asks for a second budget.
            if (pathToSinger == null || !pathToSinger.m_77403_()) {
                singer = null;
            }
        }
        if (singer != null) {
            singer.offerSoulGolem(golem);
            return singer;
        }

        BlockPos spawn = findNaturalSpawn(level, golem);
        if (spawn == null) {
            return null;
        }
        SingerEntity result = ModEntities.SINGER.m_20615_(level);
        if (result == null) {
            return null;
        }
        result.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        // Both failed checks run the same cleanup call on the new singer and return null.
        if (!level.m_45786_(result)) {
            result.m_146870_();
            return null;
        }
        result.beginSoulEvent(golem.m_20148_());
        result.m_21530_();
        if (!level.m_7967_(result)) {
            result.m_146870_();
            return null;
        }
        return result;
    }

    /**
     * Returns a sampled walkable spot the golem can reach, or null when the budget, the sampling
     * or the pathing fails.
     */
    private static BlockPos findNaturalSpawn(ServerLevel level, EchoGolemEntity golem) {
        if (!golem.tryAcquirePathBudget(level, 6)) return null;

        BlockPos origin = golem.m_20183_();
        // A set, because separate samples can land on the same feet position.
        Set<BlockPos> candidates = new HashSet<>();
        double base = level.m_213780_().m_188500_() * Math.PI * 2.0D;
        for (int i = 0; i < 24; i++) {
            // Golden-angle steps spread the samples evenly around the golem
            double angle = base + i * 2.399963229728653D;
            int distance = 6 + level.m_213780_().m_188503_(7);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos feet = SiftLayeredWalkSurface.findFeet(level, x, z, origin.m_123342_(), 6, 4);
            if (feet != null && golem.isClearOfSoulCanyon(feet)) {
                candidates.add(feet);
            }
        }
        if (candidates.isEmpty()) return null;

        Path route = golem.m_21573_().m_26548_(candidates, 0);
        if (route == null || !route.m_77403_() || route.m_77395_() == null) return null;
        BlockPos endpoint = route.m_77395_().m_77288_();
        // Only a route that ends exactly on a candidate counts; one ending elsewhere yields null.
        return candidates.contains(endpoint) ? endpoint.m_7949_() : null;
    }
}
