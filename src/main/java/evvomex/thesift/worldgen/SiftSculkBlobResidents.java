/*
 * Spawns a fixed group of mobs at recorded blob centres in the Sift dimension, and stops natural
 * spawns on that ground. record queues a centre as pending unless the centre is already marked as
 * spawned. Every 100 ticks, outside peaceful and while spawning is enabled, tick walks the pending
 * centres near players, starting at a rotating index. It places one or two dark sniffers, two
 * stalkers and one scavenger per centre. Each member has a UUID derived from the seed, centre and
 * slot, plus a per-slot marker, so later runs skip members that already exist. A centre moves from
 * pending to spawned only when every slot is accounted for.
 */
package evvomex.thesift.worldgen;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.ScavengerEntity;
import evvomex.thesift.entity.StalkerEntity;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;

public final class SiftSculkBlobResidents {
	private SiftSculkBlobResidents() {
	}

	/**
	 * True only in the Sift dimension, outside CORRUPTED_SIFT, when the block under pos is
	 * Blocks.f_220855_; SiftSpawnBudget.safeNaturalPosition rejects such positions.
	 */
	public static boolean blocksNaturalSpawn(ServerLevelAccessor level, BlockPos pos) {
		return level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
			&& !level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT)
			&& level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_220855_);
	}

	public static void record(BlockPos center) {
		if (!SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center)) {
			SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
		}
	}

	/**
	 * The random source is seeded from the seed XOR the packed centre, so a given centre always
	 * gets the same count; m_188503_(2) yields 0 or 1, so the result is 1 or 2.
	 */
	static int darkSnifferCount(long seed, BlockPos center) {
		return 1 + RandomSource.m_216335_(seed ^ center.m_121878_()).m_188503_(2);
	}

	public static void tick(ServerLevel level) {
		if (level.m_46467_() % 100 != 0 || level.m_46791_() == Difficulty.PEACEFUL
			|| !SiftSpawnBudget.enabled(level)) {
			return;
		}

		int inspected = 0;
		int spawned = 0;
		List<BlockPos> pending = SiftLandmarkTracker.nearPlayers(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, level, 128);
		if (pending.isEmpty()) return;
		// The start index advances by one each run so the inspection limit doesn't starve later
		// entries; with 3 pending centres at time 500 the run starts at 5 mod 3 = 2.
		int start = Math.floorMod(level.m_46467_() / 100, pending.size());
		for (int offset = 0; offset < pending.size(); offset++) {
			BlockPos original = pending.get((start + offset) % pending.size());
			// When the resident centre differs, the pending entry is moved to the adjusted centre,
			// and the rest of this pass uses it.
			BlockPos center = SiftSurfaceSculkRegionFeature.residentCenter(level.m_7328_(), original);
			if (!center.equals(original)) {
				SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, original);
				record(center);
			}
			if (SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center)) {
				SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
				continue;
			}
			// Centres with no living, non-spectator player within 128 blocks stay pending and cost
			// nothing against the limits.
			if (level.m_5788_(center.m_123341_(), center.m_123342_(), center.m_123343_(), 128,
				player -> player.m_6084_() && !player.m_5833_()) == null) continue;
			// A run examines at most 8 centres and places at most 2 mobs; returning early leaves
			// the remaining centres pending.
			if (++inspected > 8 || spawned >= 2) {
				return;
			}

			int sniffers = darkSnifferCount(level.m_7328_(), center);
			// Slots below sniffers get sniffers, the next two get stalkers and the last gets a
			// scavenger; with 2 sniffers, slots 0–1 are sniffers, 2–3 stalkers and 4 the
			// scavenger.
			int total = sniffers + 3;
			Predicate<BlockPos> shape = SiftSurfaceSculkRegionFeature.blobShape(level.m_7328_(), center);
			boolean complete = true;
			for (int slot = 0; slot < total; slot++) {
				// Raising the centre by the slot gives each member its own tracker key.
				BlockPos marker = center.m_6630_(slot);
				SiftLandmarkTracker.Kind kind = SiftLandmarkTracker.Kind.SCULK_BLOB_MEMBER_SPAWNED;
				if (SiftLandmarkTracker.hasRecorded(kind, marker)) continue;
				// The name-based UUID is identical on every run, so a member already in the level
				// is found by id and only its marker is recorded.
				UUID id = UUID.nameUUIDFromBytes(("the_sift:sculk_blob:" + level.m_7328_() + ":"
					+ center.m_121878_() + ":" + slot).getBytes(StandardCharsets.UTF_8));
				if (level.m_8791_(id) != null) {
					SiftLandmarkTracker.record(kind, marker);
					continue;
				}
				// Once the run's budget is spent, unplaced slots keep the centre incomplete so a
				// later run finishes it.
				if (spawned >= 2) {
					complete = false;
					continue;
				}

				Mob resident = slot < sniffers
					? new DarkSnifferEntity(ModEntities.DARK_SNIFFER, level)
					: slot < sniffers + 2 ? new StalkerEntity(ModEntities.STALKER, level)
						: new ScavengerEntity(ModEntities.SCAVENGER, level);
				// Mixing in the time gives each run different candidate positions for the same
				// slot.
				RandomSource random = RandomSource.m_216335_(center.m_121878_() ^ ((long) slot << 32)
					^ level.m_46467_());
				boolean added = false;
				// Tries up to 96 columns within 60 blocks on each axis (nextInt(121) − 60 gives
				// −60..60), skipping columns whose chunk is absent or fails the level's chunk
				// check.
				for (int attempt = 0; attempt < 96 && !added; attempt++) {
					int x = center.m_123341_() + random.m_188503_(121) - 60;
					int z = center.m_123343_() + random.m_188503_(121) - 60;
					if (level.m_7726_().m_7131_(x >> 4, z >> 4) == null
						|| !level.m_143319_(ChunkPos.m_45589_(x >> 4, z >> 4))) continue;
					// Scans from 32 above the centre down to 32 below, clamped inside the build
					// limits; the first fitting height wins.
					for (int y = Math.min(level.m_151558_() - 2, center.m_123342_() + 32);
						y >= Math.max(level.m_141937_() + 1, center.m_123342_() - 32); y--) {
						BlockPos pos = new BlockPos(x, y, z);
						// A spot needs the block below inside the blob shape and equal to
						// Blocks.f_220855_, a biome other than CORRUPTED_SIFT, no fluid, and empty
						// collision at feet and head height.
						if (!shape.test(pos.m_7495_()) || level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT)
							|| !level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_220855_)
							|| !level.m_6425_(pos).m_76178_()
							|| !level.m_8055_(pos).m_60812_(level, pos).m_83281_()
							|| !level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()) {
							continue;
						}
						resident.m_6034_(x + 0.5, y, z + 0.5);
						if (!level.m_45786_(resident)) continue;
						// The derived UUID is set before the add so the lookup on later runs finds
						// this mob.
						resident.m_20084_(id);
						resident.m_146922_(random.m_188501_() * 360.0F);
						resident.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
						resident.m_21530_();
						if (!level.m_7967_(resident)) continue;
						SiftLandmarkTracker.record(kind, marker);
						spawned++;
						added = true;
						break;
					}
				}
				// An entity that found no spot is discarded, and the centre stays pending.
				if (!added) {
					resident.m_146870_();
					complete = false;
				}
			}
			if (complete) {
				SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_SPAWNED, center);
				SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SCULK_BLOB_RESIDENT_PENDING, center);
			}
		}
	}
}
