/*
 * Answers how many more natural spawns a position may take. population keeps one snapshot of mob
 * counts per category for each level, reused within a tick and rebuilt on a new one; invalidate
 * and clear drop snapshots. available bounds a global cap, scaled by spawnable chunks, by the best
 * per-player room within 128 blocks. availableSifters and availableAllays apply a fixed limit per
 * player instead. Every entry first passes safeNaturalPosition: spawning enabled, position loaded,
 * not on blob ground, no player within 24 blocks and at least one within 128.
 */
package evvomex.thesift.worldgen;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import evvomex.thesift.entity.NesterEntity;
import evvomex.thesift.entity.PollinatorEntity;
import evvomex.thesift.entity.SeedlingEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.phys.AABB;

public final class SiftSpawnBudget {
	/**
	 * Weak keys let a level that is no longer referenced drop its snapshot; each level holds at
	 * most one.
	 */
	private static final Map<ServerLevel, Population> POPULATIONS = new WeakHashMap<>();

	private SiftSpawnBudget() {
	}

	private static final class Population {
		long tick;
		final Map<MobCategory, Integer> global = new EnumMap<>(MobCategory.class);
		/**
		 * Per-player counts keyed by player UUID and category, filled lazily on first query within
		 * the snapshot's tick.
		 */
		final Map<UUID, Map<MobCategory, Integer>> local = new HashMap<>();
	}

	public static void invalidate(ServerLevel level) {
		POPULATIONS.remove(level);
	}

	public static void clear() {
		POPULATIONS.clear();
	}

	private static Population population(ServerLevel level) {
		Population population = POPULATIONS.get(level);
		// A snapshot from an earlier tick is replaced by a full recount of every entity in the
		// level.
		if (population != null && population.tick == level.m_46467_()) {
			return population;
		}
		population = new Population();
		population.tick = level.m_46467_();
		for (Entity entity : level.m_8583_()) {
			MobCategory category = entity.m_6095_().m_20674_();
			if (countsForCap(entity, category)) {
				population.global.merge(category, 1, Integer::sum);
			}
		}
		POPULATIONS.put(level, population);
		return population;
	}

	public static boolean enabled(ServerLevel level) {
		return level.m_46469_().m_46207_(GameRules.f_46134_);
	}

	/**
	 * Scales the category's per-chunk maximum by spawnable chunks over 289 (a 17×17 chunk area),
	 * with integer division; a maximum of 70 with 578 chunks gives 140.
	 */
	public static int scaledCap(MobCategory category, int spawnableChunks) {
		return Math.max(0, category.m_21608_() * spawnableChunks / 289);
	}

	public static boolean safeNaturalPosition(ServerLevel level, BlockPos pos) {
		if (!enabled(level) || !level.m_46805_(pos)) return false;
		if (SiftSculkBlobResidents.blocksNaturalSpawn(level, pos)) return false;
		boolean inRange = false;
		for (ServerPlayer player : level.m_6907_()) {
			if (!player.m_6084_() || player.m_5833_()) continue;
			double distance = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
			// Squared distances: 576 is 24² and 16,384 is 128²; any player within 24 blocks
			// rejects the position outright.
			if (distance <= 576) return false;
			if (distance <= 16_384) {
				inRange = true;
			}
		}
		return inRange;
	}

	private static boolean countsForCap(Entity entity, MobCategory category) {
		// Counts only living mobs whose type's category matches, excluding those for which
		// m_21532_ or m_8023_ is true.
		return entity instanceof Mob mob && mob.m_6084_() && mob.m_6095_().m_20674_() == category
			&& !mob.m_21532_() && !mob.m_8023_();
	}

	public static int available(ServerLevel level, BlockPos pos, MobCategory category) {
		if (!safeNaturalPosition(level, pos) || category == MobCategory.MONSTER
			&& level.m_46791_() == Difficulty.PEACEFUL) {
			return 0;
		}
		NaturalSpawner.SpawnState state = level.m_7726_().m_8485_();
		// Without a spawn state, 289 chunks are assumed, so the cap equals the category's base
		// maximum.
		int cap = scaledCap(category, state == null ? 289 : state.m_47126_());
		Population population = population(level);
		int count = population.global.getOrDefault(category, 0);
		int globalRoom = Math.max(0, cap - count);
		if (globalRoom == 0) return 0;
		int localRoom = 0;
		// Local room is the largest remaining room among nearby players, so one uncrowded player
		// allows spawns; a base of 70 with 65 mobs near one player and 20 near another gives 50.
		for (ServerPlayer player : level.m_6907_()) {
			if (!player.m_6084_() || player.m_5833_()) {
				continue;
			}
			// A square test of 128 blocks on x and z, unlike the spherical check in encounterRoom.
			if (Math.abs(player.m_20185_() - pos.m_123341_()) > 128.0
				|| Math.abs(player.m_20189_() - pos.m_123343_()) > 128.0) {
				continue;
			}
			AABB area = new AABB(player.m_20185_() - 128, level.m_141937_(), player.m_20189_() - 128,
				player.m_20185_() + 128, level.m_151558_(), player.m_20189_() + 128);
			int nearby = population.local
				.computeIfAbsent(player.m_20148_(), id -> new EnumMap<>(MobCategory.class))
				.computeIfAbsent(category, id -> level.m_6443_(Mob.class, area, mob -> countsForCap(mob, category)).size());
			localRoom = Math.max(localRoom, category.m_21608_() - nearby);
		}
		// The result is the smaller of global and local room, never below zero.
		return Math.max(0, Math.min(globalRoom, localRoom));
	}

	private static boolean isSifter(Mob mob) {
		return mob instanceof SeedlingEntity || mob instanceof NesterEntity || mob instanceof PollinatorEntity;
	}

	public static int availableSifters(ServerLevel level, BlockPos pos) {
		if (!safeNaturalPosition(level, pos) || level.m_46791_() == Difficulty.PEACEFUL) return 0;
		return encounterRoom(level, pos, 12, SiftSpawnBudget::isSifter);
	}

	public static int availableAllays(ServerLevel level, BlockPos pos) {
		if (!safeNaturalPosition(level, pos)) return 0;
		return encounterRoom(level, pos, 6, mob -> mob instanceof Allay);
	}

	/**
	 * For each living, non-spectator player within 128 blocks of pos, counts matching living mobs
	 * in a full-height box 128 blocks around the player and keeps the best room; a limit of 12
	 * with 9 sifters near gives 3, and no qualifying player gives 0.
	 */
	private static int encounterRoom(ServerLevel level, BlockPos pos, int limit, Predicate<Mob> kind) {
		int room = 0;
		for (ServerPlayer player : level.m_6907_()) {
			if (!player.m_6084_() || player.m_5833_()) continue;
			if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > 16_384) {
				continue;
			}
			AABB area = new AABB(player.m_20185_() - 128, level.m_141937_(), player.m_20189_() - 128,
				player.m_20185_() + 128, level.m_151558_(), player.m_20189_() + 128);
			int nearby = level.m_6443_(Mob.class, area,
				mob -> mob.m_6084_() && kind.test(mob)).size();
			room = Math.max(room, limit - nearby);
		}
		return Math.max(0, room);
	}
}
