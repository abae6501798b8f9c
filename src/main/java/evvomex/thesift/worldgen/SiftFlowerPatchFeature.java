/*
 * Places small flower patches of a single kind. The feature itself plants them on surface soil
 * near the middle of a chunk, and placeCavePatch does the same around a cave anchor for callers in
 * this package. Both try up to 24 random columns in a 7 by 7 square and stop once they reach a
 * random target count. Each placed flower is passed to SiftFlowerHabitat.record so the habitat
 * lookup knows about it. The soil helpers at the end decide which blocks can carry surface flowers
 * and lake flowers.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SiftFlowerPatchFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * When true, the feature runs only in overgrown biomes and always picks a saucer bloom.
     */
    private final boolean saucerOnly;

    public SiftFlowerPatchFeature() { this(false); }
    public SiftFlowerPatchFeature(boolean saucerOnly) { super(NoneFeatureConfiguration.f_67815_); this.saucerOnly = saucerOnly; }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_(); RandomSource random = context.m_225041_();
        // Snaps the origin to its chunk and moves it to the chunk centre: x 37 gives 32 + 8 = 40,
        // and x -5 gives -16 + 8 = -8.
        int x0 = (context.m_159777_().m_123341_() & ~15) + 8, z0 = (context.m_159777_().m_123343_() & ~15) + 8;
        // Aims for 3 or 4 flowers.
        int target = 3 + random.m_188503_(2), placed = 0;
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x0, z0);
        boolean overgrown = TheSiftDimension.isOvergrownBiome(level.m_204166_(new BlockPos(x0, surfaceY, z0)));
        if (this.saucerOnly && !overgrown) return false;
        // In overgrown biomes the roll runs from 0 to 5, so half the attempts place a patch and
        // each of the three choices gets 1 in 6. Elsewhere 21 of the 24 rolls pass, 7 for each
        // choice. The saucer-only variant fixes the value at 3, which passes and gives remainder
        // 0.
        int selection = this.saucerOnly ? 3 : random.m_188503_(overgrown ? 6 : 24);
        // Values below 3 place no patch; the rest pick the flower by remainder.
        if (selection < 3) return false;
        Block flower = switch (selection % 3) { case 0 -> saucerBloom(random); case 1 -> ModBlocks.SUNBURST_PLANT; default -> ModBlocks.WHISPERBLOOM; };
        for (int i = 0; i < 24 && placed < target; i++) {
            // Each offset runs from -3 to +3, giving a 7 by 7 square around the centre, and the
            // same column can be drawn twice.
            int x = x0 + random.m_188503_(7) - 3, z = z0 + random.m_188503_(7) - 3;
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState soil = level.m_8055_(pos.m_7495_());
            // The block below must be flower soil, and the target cell must be empty and pass the
            // level's write check, before the flower's own placement rule is asked.
            if (!isFlowerSoil(soil) || !level.m_46859_(pos) || !level.m_180807_(pos)) continue;
            BlockState flowerState = flower.m_49966_();
            if (!flowerState.m_60710_(level, pos)) continue;
            level.m_7731_(pos, flowerState, 2); SiftFlowerHabitat.record(level, pos, flowerState); placed++;
        }
        // Reports success only if at least one flower was placed.
        return placed > 0;
    }

    /**
     * Returns how many flowers were placed, which can be 0. A grim anchor switches the floor rule
     * to grim ground: any ground for a grim bush, otherwise soulshale growth or dry sculk. A lush
     * anchor requires siftslate growth or dry sculk growth. In both cases the floor block itself
     * must also be grim or lush.
     */
    static int placeCavePatch(WorldGenLevel level, RandomSource random, BlockPos anchor, Block flower, boolean wildflowers) {
        // Grim bushes aim for 4 to 6 plants, and any other flower for 3 or 4.
        int target = flower == ModBlocks.GRIM_BUSH ? 4 + random.m_188503_(3) : 3 + random.m_188503_(2), placed = 0;
        boolean grim = SiftCaveHabitat.grim(level, anchor);
        for (int i = 0; i < 24 && placed < target; i++) {
            int x = anchor.m_123341_() + random.m_188503_(7) - 3, z = anchor.m_123343_() + random.m_188503_(7) - 3;
            // Tries floor heights 0, +1, -1, +2, -2 relative to the anchor.
            for (int step = 0; step < 5; step++) {
                // Step 1 gives (2/2)*1 = +1, step 2 gives (3/2)*-1 = -1, step 3 gives +2 and step
                // 4 gives -2.
                int y = step == 0 ? 0 : (step + 1) / 2 * (step % 2 == 1 ? 1 : -1);
                BlockPos soil = new BlockPos(x, anchor.m_123342_() + y, z);
                BlockState floor = level.m_8055_(soil);
                boolean suitable = grim ? ((flower == ModBlocks.GRIM_BUSH ? SiftLandmarkTerrain.isGround(floor)
                    : floor.m_60713_(ModBlocks.SOULSHALE_GROWTH) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                    && SiftCaveHabitat.grim(level, soil))
                    : (floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) && SiftCaveHabitat.lush(level, soil);
                BlockPos pos = soil.m_7494_();
                // Two empty cells are needed above the floor, and shelter positions are never
                // planted.
                if (!suitable || SiftTerrainFeatureMemory.isShelter(pos) || !level.m_46859_(pos) || !level.m_46859_(pos.m_7494_())) continue;
                if (!SiftCaveHabitat.plantFloor(level, soil)) continue;
                if (!level.m_180807_(pos)) continue;
                BlockState plant = flower.m_49966_();
                if (!plant.m_60710_(level, pos)) continue;
                // At most one flower is placed per column, because the break ends the height
                // search once a plant is down.
                level.m_7731_(pos, plant, 2); SiftFlowerHabitat.record(level, pos, plant); placed++; break;
            }
        }
        return placed;
    }

    static Block saucerBloom(RandomSource random) { return random.m_188499_() ? ModBlocks.BLUE_SAUCER_BLOOM : ModBlocks.GREEN_SAUCER_BLOOM; }
    static boolean isFlowerSoil(BlockState soil) { return soil.m_60713_(ModBlocks.SIFTSLATE) || soil.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || soil.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || soil.m_60713_(ModBlocks.HEALTHY_SCULK); }
    /**
     * Lake soil accepts everything that surface soil does, plus dry healthy sculk growth.
     */
    static boolean isLakeFlowerSoil(BlockState soil) { return isFlowerSoil(soil) || soil.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH); }
}
