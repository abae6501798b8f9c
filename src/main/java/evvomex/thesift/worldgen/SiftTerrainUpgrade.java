/*
 * Tracks which terrain generation each chunk of TheSiftDimension.LEVEL_KEY was made with, keeping
 * it in chunk NBT under GENERATION_TAG and on the chunk through SiftChunkGenerationAccess. load
 * and read run as a chunk comes from disk and write as it is saved; a chunk saved without the tag
 * counts as LEGACY. During generation, protects tells which block changes fall under protection,
 * using TerrainBlocks to tell ground blocks from the rest.
 */
package evvomex.thesift.worldgen;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Optional;
import java.util.Set;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;

public final class SiftTerrainUpgrade {
	private SiftTerrainUpgrade() {
	}

	public static final String GENERATION_TAG = "the_sift:terrain_generation";
	public static final int LEGACY = 1;
	public static final int CURRENT = 2;

	public static ChunkAccess unwrap(ChunkAccess chunk) {
		// Imposter wrappers resolve to the chunk they wrap via m_62768_, so generation data lives
		// on that chunk.
		return chunk instanceof ImposterProtoChunk wrapper ? wrapper.m_62768_() : chunk;
	}

	public static SiftChunkGenerationAccess data(ChunkAccess chunk) {
		// The cast throws ClassCastException for a chunk that doesn't implement
		// SiftChunkGenerationAccess.
		return (SiftChunkGenerationAccess) unwrap(chunk);
	}

	public static boolean legacy(ChunkAccess chunk) {
		return data(chunk).theSift$generation() == LEGACY;
	}

	public static ProtoChunk load(ServerLevel level, CompoundTag tag, ProtoChunk chunk) {
		int version = tag.m_128441_(GENERATION_TAG) ? tag.m_128451_(GENERATION_TAG) : LEGACY;
		// A legacy chunk whose status reaches f_62318_ but not f_62322_, with empty m_5928_ and
		// m_63293_ collections, is replaced by a fresh chunk at status f_62316_ that keeps only
		// copies of the m_6633_ and m_62769_ maps.
		if (level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)
				&& version <= LEGACY
				&& chunk.m_6415_().m_62427_(ChunkStatus.f_62318_)
				&& !chunk.m_6415_().m_62427_(ChunkStatus.f_62322_)
				&& chunk.m_5928_().isEmpty()
				&& chunk.m_63293_().isEmpty()) {
			ProtoChunk fresh = new ProtoChunk(chunk.m_7697_(), UpgradeData.f_63320_, level,
					level.m_9598_().m_175515_(Registries.f_256952_), null);
			fresh.m_8040_(new HashMap<>(chunk.m_6633_()));
			fresh.m_62737_(new HashMap<>(chunk.m_62769_()));
			fresh.m_7150_(ChunkStatus.f_62316_);
			// An empty tag has no generation entry, so read treats the fresh chunk as changed.
			read(level, new CompoundTag(), fresh);
			fresh.m_8092_(true);
			return fresh;
		}

		read(level, tag, chunk);
		return chunk;
	}

	public static void read(ServerLevel level, CompoundTag tag, ChunkAccess chunk) {
		if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY))
			return;

		chunk = unwrap(chunk);
		// Chunks not yet at f_62318_ are CURRENT whatever the tag says; others take the tag value
		// or LEGACY when it is absent, and zero or negative values also become LEGACY.
		int version = chunk.m_6415_().m_62427_(ChunkStatus.f_62318_)
				? tag.m_128441_(GENERATION_TAG) ? tag.m_128451_(GENERATION_TAG) : LEGACY
				: CURRENT;
		if (version <= 0)
			version = LEGACY;
		// A missing tag means the version was inferred, so the chunk is flagged with m_8092_(true)
		// below.
		boolean changed = !tag.m_128441_(GENERATION_TAG);
		data(chunk).theSift$generation(version);
		// m_128451_ gives 0 when the entry is missing, the value write leaves out.
		data(chunk).theSift$surfaceRevision(tag.m_128451_(SiftSurfaceTransition.REVISION_TAG));
		// Legacy chunks without m_183407_ data get a blending object from SiftBlendingDataInvoker
		// with 0, 16 and an empty Optional.
		if (version == LEGACY && chunk.m_183407_() == null) {
			data(chunk).theSift$legacyBlending(SiftBlendingDataInvoker.theSift$create(0, 16, Optional.empty()));
			changed = true;
		}
		if (changed)
			chunk.m_8092_(true);
	}

	public static void write(ServerLevel level, CompoundTag tag, ChunkAccess chunk) {
		if (level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
			// Written for every chunk in the dimension, so a reload sees the version read
			// assigned.
			tag.m_128405_(GENERATION_TAG, data(chunk).theSift$generation());
			if (data(chunk).theSift$surfaceRevision() > 0)
				tag.m_128405_(SiftSurfaceTransition.REVISION_TAG, data(chunk).theSift$surfaceRevision());
		}
	}

	public static boolean hasLegacyAround(WorldGenRegion region, ChunkPos center, int range) {
		// Checks the square of chunk coordinates up to range away on each axis, 9 chunks for range
		// 1, skipping those the region reports unavailable through m_7232_.
		for (int z = center.f_45579_ - range; z <= center.f_45579_ + range; z++)
			for (int x = center.f_45578_ - range; x <= center.f_45578_ + range; x++)
				if (region.m_7232_(x, z) && legacy(region.m_6325_(x, z)))
					return true;
		return false;
	}

	public static boolean protects(WorldGenRegion region, BlockPos pos, BlockState replacement) {
		// Order matters: outside the dimension or region gives false; a legacy chunk at or past
		// f_62322_ gives true for any change; a newer chunk with an empty edge profile array gives
		// false, while a null one continues. Then only changes turning terrain into air or air
		// into terrain count, always protected in legacy chunks and otherwise left to
		// SiftSurfaceTransition.protects.
		if (!region.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
				|| !region.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4))
			return false;
		ChunkAccess chunk = region.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		boolean old = legacy(chunk);
		if (old && chunk.m_6415_().m_62427_(ChunkStatus.f_62322_))
			return true;
		if (!old) {
			double[] edge = data(chunk).theSift$edgeProfile();
			if (edge != null && edge.length == 0)
				return false;
		}
		BlockState previous = chunk.m_8055_(pos);
		boolean removesGround = isTerrain(previous) && replacement.m_60795_();
		boolean fillsAir = previous.m_60795_() && isTerrain(replacement);
		if (!removesGround && !fillsAir)
			return false;
		if (old)
			return true;
		return SiftSurfaceTransition.protects(region, chunk, pos, removesGround);
	}

	public static boolean isTerrain(BlockState state) {
		return TerrainBlocks.VALUES.contains(state.m_60734_());
	}

	/**
	 * Returns the highest y from 255 down to 0 holding a terrain block, and 0 when none does, the
	 * same as terrain found at y 0.
	 */
	public static int surface(ChunkAccess chunk, int x, int z) {
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int y = 255; y >= 0; y--) {
			if (isTerrain(chunk.m_8055_(mutable.m_122178_(x, y, z))))
				return y;
		}
		return 0;
	}

	private static final class TerrainBlocks {
		/**
		 * Built once, when VALUES is first used, from the block registry; the identity set matches
		 * Block instances by reference.
		 */
		private static final Set<Block> VALUES = create();

		private static Set<Block> create() {
			Set<Block> result = Collections.newSetFromMap(new IdentityHashMap<>());
			Set<String> vanilla = Set.of("stone", "deepslate", "tuff", "granite", "diorite", "andesite", "dirt",
					"coarse_dirt", "rooted_dirt", "grass_block", "podzol", "mycelium", "gravel", "sand", "red_sand",
					"terracotta", "soul_sand", "soul_soil", "snow_block", "packed_ice", "ice", "blue_ice", "sculk",
					"clay", "bedrock");
			Set<String> sift = Set.of("siftslate", "cobbled_siftslate", "siftslate_growth", "soulshale",
					"soulshale_growth", "coral_soil", "coral_growth", "bright_coral_growth", "healthy_sculk",
					"dry_healthy_sculk", "soul_block", "snowy_sculk", "snowy_healthy_sculk", "ichor_snow_block",
					"sift_rubble");
			for (Block block : BuiltInRegistries.f_256975_) {
				ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
				// && binds tighter than ||: a block counts when its namespace is minecraft and its
				// path is listed in vanilla or ends in _ore, or its namespace is the_sift and its
				// path is in sift or ends in _ore.
				if (id.m_135827_().equals("minecraft")
						&& (vanilla.contains(id.m_135815_()) || id.m_135815_().endsWith("_ore"))
						|| id.m_135827_().equals("the_sift")
								&& (sift.contains(id.m_135815_()) || id.m_135815_().endsWith("_ore")))
					result.add(block);
			}
			return result;
		}
	}
}
