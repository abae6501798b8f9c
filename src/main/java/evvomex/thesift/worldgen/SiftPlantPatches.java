/*
 * Grows plants in two ways. place builds, caches and runs a scattered single-block patch feature
 * over chosen floor blocks. bonemeal makes repeated random attempts around a soil block to put a
 * plant from that soil's palette on nearby blocks of the same type. plantBonemeal may swap in a
 * flower from SiftFlowerHabitat before it checks survival and space.
 */
package evvomex.thesift.worldgen;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ClampedNormalInt;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RandomOffsetPlacement;

public final class SiftPlantPatches {
    /**
     * Built features keyed by plant, tries, spread and floors, shared across threads so each
     * combination is built once.
     */
    private static final Map<String, PlacedFeature> PATCHES = new ConcurrentHashMap<>();

    private SiftPlantPatches() {
    }

    public static boolean place(WorldGenLevel level, ChunkGenerator generator,
                                RandomSource random, BlockPos origin, Block plant,
                                int tries, int spread, Block... floors) {
        // The same plant, numbers and floor order share one entry; the same floors in another
        // order make a new one.
        String key = plant + ":" + tries + ":" + spread + ":" + Arrays.toString(floors);
        // Each of the tries positions is offset horizontally by a normal value with deviation
        // spread/2, clamped to ±spread, and vertically by -2 to 2. It is kept only if it passes a
        // fixed predicate and the block one below is one of floors; spread 8 gives deviation 4 and
        // offsets within -8..8.
        PlacedFeature patch = PATCHES.computeIfAbsent(key, ignored -> new PlacedFeature(Holder.m_205709_(
                new ConfiguredFeature<>(Feature.f_65741_, new SimpleBlockConfiguration(
                        BlockStateProvider.m_191382_(plant)))),
                List.of(CountPlacement.m_191628_(tries),
                        RandomOffsetPlacement.m_191879_(
                                ClampedNormalInt.m_185879_(0f, spread / 2f, -spread, spread),
                                UniformInt.m_146622_(-2, 2)),
                        BlockPredicateFilter.m_191576_(BlockPredicate.m_190404_(
                                BlockPredicate.f_190393_,
                                BlockPredicate.m_224771_(new BlockPos(0, -1, 0), Arrays.asList(floors)))))));
        return patch.m_226357_(level, generator, random, origin);
    }

    /**
     * Checks soils in order and returns a fresh array; the first match decides, and healthy sculk
     * and its pores share one list.
     */
    public static Block[] bonemealPalette(BlockState soil) {
        if (soil.m_60713_(ModBlocks.SIFTSLATE_GROWTH)) {
            return new Block[]{ModBlocks.OVERGROWN_FRONDS, ModBlocks.OVERGROWN_CHARD, ModBlocks.OVERGROWN_STALKS};
        }
        if (soil.m_60713_(ModBlocks.CORAL_GROWTH)) {
            return new Block[]{ModBlocks.CORAL_BUSH, ModBlocks.BLUBBY_BERRIES_BUSH};
        }
        if (soil.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)) {
            return new Block[]{ModBlocks.BRIGHT_CORAL_BUSH, ModBlocks.BLUBBY_BERRIES_BUSH};
        }
        if (soil.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)) {
            return new Block[]{ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT};
        }
        if (soil.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)) {
            return new Block[]{ModBlocks.DRY_HEALTHY_SCULK_SPROUTS};
        }
        if (soil.m_60713_(ModBlocks.HEALTHY_SCULK) || soil.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)) {
            return new Block[]{ModBlocks.HEALTHY_SCULK_SPROUTS};
        }
        if (soil.m_60713_(ModBlocks.SOULSHALE_GROWTH)) {
            return new Block[]{ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.GRIM_BUSH};
        }
        return new Block[]{ModBlocks.OVERGROWN_FRONDS, ModBlocks.OVERGROWN_CHARD,
                ModBlocks.OVERGROWN_STALKS, ModBlocks.SIFTSLATE_STALKS,
                ModBlocks.HEALTHY_SCULK_SPROUTS, ModBlocks.DRY_HEALTHY_SCULK_SPROUTS};
    }

    /**
     * Makes 64 independent attempts and ignores each result, so one call can place up to 64
     * plants, each on a block of the same type as state.
     */
    public static void bonemeal(ServerLevel level, RandomSource random, BlockPos soil, BlockState state) {
        Block[] palette = bonemealPalette(state);
        for (int attempt = 0; attempt < 64; attempt++) {
            plantBonemeal(level, random, soil, state, palette);
        }
    }

    private static boolean plantBonemeal(ServerLevel level, RandomSource random,
                                         BlockPos soil, BlockState source, Block[] palette) {
        // The difference of two 0..5 draws gives -5..5, most often 0, so plants cluster near the
        // soil.
        int dx = random.m_188503_(6) - random.m_188503_(6);
        int dz = random.m_188503_(6) - random.m_188503_(6);
        // Tries the same column at the soil's level, then one up, then one down, stopping at the
        // first height that places.
        for (int dy : new int[]{0, 1, -1}) {
            BlockPos ground = soil.m_7918_(dx, dy, dz);
            BlockPos pos = ground.m_7494_();
            // Skips heights whose ground is unloaded, isn't the source's block, or has no empty
            // space above it.
            if (!level.m_46805_(ground) || !level.m_8055_(ground).m_60713_(source.m_60734_())
                    || !level.m_46859_(pos)) {
                continue;
            }
            Block plant = palette[random.m_188503_(palette.length)];
            // On the two coral soils, three draws in four fall back to the first palette entry, so
            // that plant dominates.
            if ((source.m_60713_(ModBlocks.CORAL_GROWTH)
                    || source.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)) && random.m_188503_(4) != 0) {
                plant = palette[0];
            }
            // One attempt in eight asks the habitat for a flower at the ground. On siftslate
            // growth three specific blocks are refused and the palette pick stays.
            if (random.m_188503_(8) == 0) {
                Block flower = SiftFlowerHabitat.flowerAt(level, ground);
                if (flower != null && (!source.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                        || (flower != Blocks.f_271329_ && flower != Blocks.f_276665_
                        && flower != Blocks.f_276668_))) {
                    plant = flower;
                }
            }
            BlockState placed = plant.m_49966_();
            // This block's state gets the PitcherCropBlock property set to 4 before the survival
            // check.
            if (plant == Blocks.f_276665_) {
                placed = placed.m_61124_(PitcherCropBlock.f_276478_, 4);
            }
            // A plant that can't survive at pos moves on to the next height instead of ending the
            // attempt.
            if (!placed.m_60710_(level, pos)) {
                continue;
            }
            // Two-block plants also need the block above pos free and are placed as a pair with
            // update flag 2; others use flag 3.
            if (plant instanceof DoublePlantBlock) {
                if (!level.m_46859_(pos.m_7494_())) {
                    continue;
                }
                DoublePlantBlock.m_153173_(level, placed, pos, 2);
            } else {
                level.m_7731_(pos, placed, 3);
            }
            return true;
        }
        return false;
    }
}
