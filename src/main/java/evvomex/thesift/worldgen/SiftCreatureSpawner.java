/*
 * Periodically tries to spawn small groups of three creature kinds around each living,
 * non-spectator player in the Sift dimension. A shared static cooldown makes tick act once every
 * CHECK_INTERVAL calls. Each pass picks spots on a golden-angle ring around a player and finds
 * standing room there. It then gates the spot on a biome spawn profile's chance, on local caps and
 * on SiftSpawnBudget. The least-present kind nearby is chosen, and spawnGroup places members near
 * the spot, each one rechecking floor, profile and budget.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.NesterEntity;
import evvomex.thesift.entity.PollinatorEntity;
import evvomex.thesift.entity.SeedlingEntity;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class SiftCreatureSpawner {
    private static final int CHECK_INTERVAL = 160;
    /**
     * Shared across all players; it starts at 0, so the first tick after load or clear runs a pass
     * at once.
     */
    private static int checkCooldown;

    private SiftCreatureSpawner() {
    }

    public static void tick(MinecraftServer server) {
        // Pre-decrement: from 0 this gives -1 and a pass runs, and the reset to 160 then skips the
        // next 159 calls.
        if (--checkCooldown > 0)
            return;
        checkCooldown = CHECK_INTERVAL;
        ServerLevel level = server.m_129880_(TheSiftDimension.LEVEL_KEY);
        // The cooldown is already reset, so a skipped pass waits a full interval before the next
        // try.
        if (level == null || !SiftSpawnBudget.enabled(level) || level.m_46791_() == Difficulty.PEACEFUL)
            return;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_9236_() != level || !player.m_6084_() || player.m_5833_())
                continue;
            // At most one group per player per pass, since trySpawnNear returns on its first
            // success.
            trySpawnNear(level, player.m_20183_());
        }
    }

    private static boolean trySpawnNear(ServerLevel level, BlockPos around) {
        RandomSource random = level.m_213780_();
        double angle0 = random.m_188500_() * Math.PI * 2.0;
        for (int attempt = 0; attempt < 18; attempt++) {
            // Step by the golden angle so attempts spread evenly around the player.
            double angle = angle0 + attempt * 2.399963229728653;
            // Radius is 32 to 64 blocks from the player.
            int radius = 32 + random.m_188503_(33);
            int x = around.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
            int z = around.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
            // Skips points whose chunk the chunk source does not currently return.
            if (level.m_7726_().m_7131_(Math.floorDiv(x, 16), Math.floorDiv(z, 16)) == null)
                continue;
            // 80% of attempts search down from the surface; the rest search from a random depth
            // below it.
            boolean openAir = random.m_188501_() < 0.8f;
            BlockPos center = findSpawnFeet(level, x, z, openAir, random);
            if (center == null)
                continue;
            SpawnProfile profile = profileAt(level, center);
            // A null profile (corrupted biome) blocks spawning; otherwise the profile's chance,
            // for example 0.25 in wastes, is the odds this attempt goes on.
            if (profile == null || random.m_188500_() >= profile.chance())
                continue;
            // Counts only living sifters within 56 blocks horizontally and 32 vertically of the
            // spot.
            AABB local = new AABB(center).m_82377_(56, 32, 56);
            int seedling = level.m_6443_(SeedlingEntity.class, local, LivingEntity::m_6084_).size();
            int nester = level.m_6443_(NesterEntity.class, local, LivingEntity::m_6084_).size();
            int pollinator = level.m_6443_(PollinatorEntity.class, local, LivingEntity::m_6084_).size();
            int[] counts = {seedling, nester, pollinator};
            // Start from a random kind, then prefer whichever kind is least present nearby.
            int kind = random.m_188503_(3);
            // Ties keep the random start; otherwise the lowest index with the smallest count wins,
            // so counts {1,0,0} from start 0 picks 1, and from start 2 keeps 2.
            for (int candidate = 0; candidate < 3; candidate++) {
                if (counts[candidate] < counts[kind])
                    kind = candidate;
            }
            int total = seedling + nester + pollinator;
            // Room is the smallest of three values: what is left under the total cap, the kind's
            // share (cap over three, rounded up) and the budget. With cap 8, total 5, this kind at
            // 1 and a large budget, that is min(3, 3-1) = 2.
            int available = Math.min(profile.localCap() - total, Math.min(
                    (profile.localCap() + 2) / 3 - counts[kind],
                    SiftSpawnBudget.availableSifters(level, center)));
            if (available <= 0)
                continue;
            // Group bounds are clamped to the room, so a desert spot with room 1 gets minimum and
            // maximum 1.
            int maximum = Math.min(profile.maximumGroup(kind), available);
            int minimum = Math.min(profile.minimumGroup(kind), maximum);
            int groupSize = minimum + random.m_188503_(maximum - minimum + 1);
            if (spawnGroup(level, center, profile, groupSize, random, kind))
                return true;
        }
        return false;
    }

    private static boolean spawnGroup(ServerLevel level, BlockPos center, SpawnProfile profile, int groupSize,
            RandomSource random, int kind) {
        int spawned = 0;
        for (int member = 0; member < groupSize; member++) {
            BlockPos feet = null;
            // Up to 12 tries per member within 4 blocks of the center, scanning from 3 above the
            // center down through 10 levels. The spot must map to the same profile as the center,
            // and kind 1 needs a third clear block.
            for (int attempt = 0; attempt < 12 && feet == null; attempt++) {
                int x = center.m_123341_() + random.m_188503_(9) - 4;
                int z = center.m_123343_() + random.m_188503_(9) - 4;
                if (level.m_7726_().m_7131_(Math.floorDiv(x, 16), Math.floorDiv(z, 16)) == null)
                    continue;
                BlockPos candidate = findFloor(level, x, z, center.m_123342_() + 3, 9, -1);
                if (candidate != null && profileAt(level, candidate) == profile
                        && hasEmptyCollision(level, candidate)
                        && hasEmptyCollision(level, candidate.m_7494_())
                        && (kind != 1 || hasEmptyCollision(level, candidate.m_6630_(2))))
                    feet = candidate;
            }
            // The budget is rechecked per member, so a group can end up smaller than groupSize.
            if (feet == null || SiftSpawnBudget.availableSifters(level, feet) <= 0)
                continue;
            // Kind indices follow the counts order: 0 seedling, 1 nester, 2 pollinator.
            Mob sifter = kind == 2 ? ModEntities.POLLINATOR.m_20615_(level)
                    : kind == 1 ? ModEntities.NESTER.m_20615_(level)
                    : ModEntities.SEEDLING.m_20615_(level);
            if (sifter == null)
                continue;
            sifter.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5,
                    random.m_188501_() * 360f, 0f);
            // If either check rejects the mob, it is discarded.
            if (level.m_45786_(sifter) && level.m_7967_(sifter))
                spawned++;
            else
                sifter.m_146870_();
        }
        // A group succeeds when at least one member was added.
        return spawned > 0;
    }

    private static BlockPos findSpawnFeet(ServerLevel level, int x, int z, boolean openAir, RandomSource random) {
        int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // The open-air search starts just under the heightmap top and checks 33 levels downward.
        if (openAir)
            return findFloor(level, x, z, top - 1, 32, -1);
        int min = level.m_141937_() + 2;
        int max = top - 6;
        // The below-surface range runs from two above the world bottom to six under the top and
        // must be non-empty. The start is uniform in it, and 19 levels are checked.
        if (max <= min)
            return null;
        int start = min + random.m_188503_(max - min + 1);
        return findFloor(level, x, z, start, 18, -1);
    }

    private static BlockPos findFloor(ServerLevel level, int x, int z, int startY, int attempts, int direction) {
        // Checks attempts + 1 levels, offset 0 included, stepping by direction; every caller
        // passes -1, which scans downward.
        for (int offset = 0; offset <= attempts; offset++) {
            int y = startY + offset * direction;
            BlockPos floor = new BlockPos(x, y, z);
            // The floor must be a block seedlings can spawn on and must pass the state's surface
            // check; the result is the position above it, with two clear blocks.
            if (!SeedlingEntity.canSpawnOn(level.m_8055_(floor)) || !level.m_8055_(floor).m_60838_(level, floor))
                continue;
            BlockPos feet = floor.m_7494_();
            if (hasEmptyCollision(level, feet) && hasEmptyCollision(level, feet.m_7494_()))
                return feet;
        }
        return null;
    }

    private static boolean hasEmptyCollision(ServerLevel level, BlockPos pos) {
        // Clear means no fluid and an empty collision shape.
        return level.m_8055_(pos).m_60819_().m_76178_()
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    private static SpawnProfile profileAt(ServerLevel level, BlockPos pos) {
        // Order matters: corrupted biomes block spawns, and the overgrown forest is tested inside
        // the wider overgrown group before its general profile. Anything else falls to OTHER_SIFT.
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT))
            return null;
        if (TheSiftDimension.isOrganicDesert(level.m_204166_(pos)))
            return SpawnProfile.ORGANIC_DESERT;
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.CORAL_MEADOW))
            return SpawnProfile.CORAL_MEADOW;
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.CORAL_FOREST))
            return SpawnProfile.CORAL_FOREST;
        if (TheSiftDimension.isOvergrownBiome(level.m_204166_(pos))) {
            if (level.m_204166_(pos).m_203565_(TheSiftDimension.OVERGROWN_FOREST))
                return SpawnProfile.OVERGROWN_FOREST;
            return SpawnProfile.OVERGROWN;
        }
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.SIFT_WASTES))
            return SpawnProfile.WASTES;
        return SpawnProfile.OTHER_SIFT;
    }

    public static void clear() {
        checkCooldown = 0;
    }

    private enum SpawnProfile {
        /**
         * Each profile holds the odds an attempt proceeds and the cap on living sifters near the
         * spot.
         */
        ORGANIC_DESERT(0.55D, 9),
        CORAL_MEADOW(0.06D, 3),
        CORAL_FOREST(0.45D, 8),
        OVERGROWN_FOREST(0.40D, 8),
        OVERGROWN(0.35D, 8),
        WASTES(0.25D, 8),
        OTHER_SIFT(0.18D, 3);

        private final double chance;
        private final int localCap;

        SpawnProfile(double chance, int localCap) {
            this.chance = chance;
            this.localCap = localCap;
        }

        private double chance() {
            return this.chance;
        }

        private int minimumGroup(int kind) {
            if (this == ORGANIC_DESERT)
                return 2;
            // Pollinators (kind 2) start at two outside overgrown and coral biomes; every other
            // case starts at one.
            return kind == 2 && this != OVERGROWN && this != OVERGROWN_FOREST
                    && this != CORAL_MEADOW && this != CORAL_FOREST ? 2 : 1;
        }

        private int maximumGroup(int kind) {
            if (this == ORGANIC_DESERT)
                return 3;
            if (this == CORAL_MEADOW)
                return 2;
            if (this == CORAL_FOREST || this == OVERGROWN || this == OVERGROWN_FOREST)
                return 3;
            // The remaining profiles, wastes and other sift, allow up to four pollinators or two
            // of the other kinds.
            return kind == 2 ? 4 : 2;
        }

        private int localCap() {
            return this.localCap;
        }
    }
}
