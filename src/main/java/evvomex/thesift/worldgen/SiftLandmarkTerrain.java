/*
 * Picks base stone per biome, turns growth blocks back to bare stone or sculk where the biome does
 * not allow growth, and scans block columns for ground. isGround and canReplace drive every scan:
 * surfaceBlockY walks down from the world-surface heightmap through replaceable blocks to the
 * first ground block. exposedSurfaces and surfaceNearY both test candidate rows with exposedFloor,
 * which needs two stacked ground blocks under five rows of clearance. Only surfaceBlockY can
 * return rows outside 40 to 220.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SiftLandmarkTerrain {
    /**
     * Soulshale for the soulshale caves, coral and organic desert biomes; siftslate for every
     * other biome.
     */
    public static Block stoneForBiome(Holder<Biome> biome) {
        return biome.m_203565_(TheSiftDimension.SOULSHALE_CAVES)
                || TheSiftDimension.isCoralBiome(biome)
                || TheSiftDimension.isOrganicDesert(biome)
                ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE;
    }

    private SiftLandmarkTerrain() {
    }

    static boolean allowsGrowth(WorldGenLevel level, BlockPos pos) {
        Holder<Biome> biome = SiftCaveHabitat.biome(level, pos);
        // An overgrown-caves result at a spot that is not underground is swapped for the column's
        // surface biome, so open ground follows the surface biome rather than the cave.
        if (biome.m_203565_(TheSiftDimension.OVERGROWN_CAVES) && !SiftCaveHabitat.underground(level, pos))
            biome = SiftCaveHabitat.surfaceBiome(level, pos.m_123341_(), pos.m_123343_());
        return TheSiftDimension.isOvergrownBiome(biome)
                || biome.m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS);
    }

    static BlockState growthSurface(WorldGenLevel level, BlockPos pos, BlockState state) {
        // Checks run in order and the first match wins, so a state changed here is not checked by
        // the later steps; any state matching none of them is returned unchanged.
        if (state.m_60713_(ModBlocks.SOULSHALE_GROWTH) && !SiftCaveHabitat.grim(level, pos))
            return (SiftCaveHabitat.underground(level, pos) ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE).m_49966_();
        // Bare soulshale above ground becomes siftslate unless the column's surface biome is a
        // grim surface biome.
        if (state.m_60713_(ModBlocks.SOULSHALE) && !SiftCaveHabitat.underground(level, pos)
                && !TheSiftDimension.isGrimSurfaceBiome(SiftCaveHabitat.surfaceBiome(level, pos.m_123341_(), pos.m_123343_())))
            return ModBlocks.SIFTSLATE.m_49966_();
        // Only the two growth variants are reverted here; other blocks pass through even where
        // growth is not allowed.
        if (!allowsGrowth(level, pos)) {
            if (state.m_60713_(ModBlocks.SIFTSLATE_GROWTH))
                return ModBlocks.SIFTSLATE.m_49966_();
            if (state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                return ModBlocks.DRY_HEALTHY_SCULK.m_49966_();
        }
        return state;
    }

    static boolean isGround(BlockState state) {
        Block block = state.m_60734_();
        return block == ModBlocks.SIFTSLATE || block == ModBlocks.SOULSHALE || GroundBlocks.VALUES.contains(block);
    }

    private static final class GroundBlocks {
        /**
         * Ground blocks besides the two base stones; Set.of rejects duplicate entries, so each
         * block may be listed only once.
         */
        private static final Set<Block> VALUES = Set.of(
                ModBlocks.CORAL_SOIL, ModBlocks.CORAL_GROWTH, ModBlocks.BRIGHT_CORAL_GROWTH,
                ModBlocks.SOULSHALE_GROWTH, ModBlocks.SOULSHALE_COAL_ORE, ModBlocks.SOULSHALE_DIAMOND_ORE,
                ModBlocks.SOULSHALE_EMERALD_ORE, ModBlocks.SOULSHALE_CHAROITE_ORE, ModBlocks.SOULSHALE_SIFTITE_ORE,
                ModBlocks.COBBLED_SIFTSLATE, ModBlocks.SIFT_RUBBLE, ModBlocks.SIFTSLATE_GROWTH,
                ModBlocks.HEALTHY_SCULK, ModBlocks.HEALTHY_SCULK_CARTILAGE, ModBlocks.HEALTHY_SCULK_PORES,
                ModBlocks.DRY_HEALTHY_SCULK, ModBlocks.DRY_HEALTHY_SCULK_GROWTH,
                ModBlocks.SIFTSLATE_COAL_ORE, ModBlocks.SIFTSLATE_DIAMOND_ORE, ModBlocks.SIFTSLATE_EMERALD_ORE,
                ModBlocks.SIFTSLATE_CHAROITE_ORE, ModBlocks.SIFTSLATE_SIFTITE_ORE, ModBlocks.ICHOR_SNOW_BLOCK,
                Blocks.f_220855_, Blocks.f_50453_);
    }

    static boolean canReplace(BlockState state) {
        // Because && binds tighter than ||, the m_76178_ fluid check and m_247087_ must both hold
        // for that case; every other case stands alone.
        return state.m_60795_() || isGround(state) || state.m_60819_().m_76178_() && state.m_247087_()
                || state.m_60713_(ModBlocks.ICHOR_SNOW)
                || state.m_60713_(Blocks.f_220856_)
                || state.m_60713_(Blocks.f_152500_)
                || state.m_60713_(Blocks.f_220858_)
                || state.m_60713_(Blocks.f_220857_)
                || state.m_60713_(ModBlocks.OVERGROWN_FRONDS)
                || state.m_60713_(ModBlocks.OVERGROWN_CHARD)
                || state.m_60713_(ModBlocks.OVERGROWN_STALKS)
                || state.m_60713_(ModBlocks.SIFTSLATE_STALKS)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK_SPROUTS)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS)
                || state.m_60713_(ModBlocks.SIFTSLATE_HANGING_ROOTS)
                || state.m_60713_(ModBlocks.OVERGROWN_HANGING_ROOTS);
    }

    // Returns Integer.MIN_VALUE when no ground is found within 32 blocks below the surface.
    static int surfaceBlockY(WorldGenLevel level, int x, int z) {
        // The scan covers at most 33 rows, from top down to top - 32, and never reaches the lowest
        // build row; for example, top 100 scans rows 100 down to 68.
        int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
        int minimum = Math.max(level.m_141937_() + 1, top - 32);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, top, z);
        for (int y = top; y >= minimum; y--) {
            cursor.m_142448_(y);
            BlockState state = level.m_8055_(cursor);
            if (isGround(state)) return y;
            // A block that is neither ground nor replaceable caps the column, so the scan gives up
            // rather than looking beneath it.
            if (!canReplace(state)) return Integer.MIN_VALUE;
        }
        return Integer.MIN_VALUE;
    }

    static List<Integer> exposedSurfaces(WorldGenLevel level, int x, int z) {
        List<Integer> surfaces = new ArrayList<>();
        // Capped at 220 to match the upper limit in exposedFloor.
        int top = Math.min(220, level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1);
        for (int y = top; y >= 40; y--) {
            if (exposedFloor(level, x, y, z)) {
                // Together with the loop's y--, this resumes the scan six rows lower; a floor at
                // 120 resumes at 114, and results are listed from top to bottom.
                surfaces.add(y);
                // skip past the clearance checked above this floor
                y -= 5;
            }
        }
        return surfaces;
    }

    static int surfaceNearY(WorldGenLevel level, int x, int z, int referenceY, int range) {
        // Rows are tried at referenceY, then +1, -1, +2, -2 and so on, so a floor above wins a
        // tie. A range of 0 tests only referenceY, and a negative range tests nothing.
        for (int distance = 0; distance <= range; distance++) {
            if (exposedFloor(level, x, referenceY + distance, z)) return referenceY + distance;
            if (distance > 0 && exposedFloor(level, x, referenceY - distance, z)) return referenceY - distance;
        }
        return Integer.MIN_VALUE;
    }

    private static boolean exposedFloor(WorldGenLevel level, int x, int y, int z) {
        if (y < 40 || y > 220) return false;
        BlockPos floor = new BlockPos(x, y, z);
        // The block beneath must also be ground, so a floor one block thick is rejected.
        if (!isGround(level.m_8055_(floor)) || !isGround(level.m_8055_(floor.m_7495_()))) return false;
        for (int above = 1; above <= 5; above++) {
            BlockState state = level.m_8055_(floor.m_6630_(above));
            // Each of the five rows above must be non-ground, replaceable and pass the m_76178_
            // fluid check.
            if (isGround(state) || !state.m_60819_().m_76178_() || !canReplace(state)) return false;
        }
        return true;
    }
}
