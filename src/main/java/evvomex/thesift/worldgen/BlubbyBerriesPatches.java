/*
 * Decides whether a coral floor block gets a two-block berry bush, and places it. tryPlace checks
 * the floor block, the column's surface biome and rock depth, then rolls one seeded patch layer,
 * or three in coral forests, through inPatch. A layer also passes on an ichor-bank patch when
 * nearIchor finds ichor nearby. The patch roll depends only on the world seed and x/z, so a column
 * always gets the same answer; the passed random only picks the grown flags. Both target positions
 * must be outside the excluded camp area and portal terrain, pass m_180807_, and be free or
 * replaceable.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public final class BlubbyBerriesPatches {
    private BlubbyBerriesPatches() {
    }

    static boolean tryPlace(WorldGenLevel level, RandomSource random,
                            BlockPos floor, SiftCampProtection excluded) {
        // Only coral growth or bright coral growth can carry a bush; any other floor returns false
        // before the biome lookup.
        BlockState soil = level.m_8055_(floor);
        if (!soil.m_60713_(ModBlocks.CORAL_GROWTH) && !soil.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)) {
            return false;
        }

        // Floors below surfaceRockBottom are rejected, so caves under a coral surface get no
        // berries even in a coral biome.
        Holder<Biome> biome = SiftCaveHabitat.surfaceBiome(level, floor.m_123341_(), floor.m_123343_());
        if (!TheSiftDimension.isCoralBiome(biome)
                || floor.m_123342_() < SiftCaveHabitat.surfaceRockBottom(level, floor.m_123341_(), floor.m_123343_())) {
            return false;
        }

        long seed = level.m_7328_() ^ 0x426c756262794cL;
        boolean coralForest = biome.m_203565_(TheSiftDimension.CORAL_FOREST);
        // Coral forests roll several independent patch layers, so berries are denser there.
        int densities = coralForest ? 3 : 1;
        boolean osmosisGarden = false;
        // The loop stops at the first layer that hits; layer 0 uses the mixed seed as is, and each
        // later layer adds another multiple of the constant.
        for (int layer = 0; layer < densities && !osmosisGarden; layer++) {
            long layerSeed = seed + layer * 0x632BE59BD9B4E019L;
            boolean ordinaryPatch = inPatch(layerSeed, floor.m_123341_(), floor.m_123343_(), 32, 0.55D);
            boolean ichorBank = inPatch(layerSeed + 137L, floor.m_123341_(), floor.m_123343_(), 24, 0.65D);
            // && binds tighter than ||, so this is ordinaryPatch || (ichorBank && nearIchor), and
            // the ichor scan runs only when the ordinary roll misses and the ichor-bank roll hits.
            osmosisGarden |= ordinaryPatch || ichorBank && nearIchor(level, floor);
        }
        if (!osmosisGarden) return false;

        BlockPos lower = floor.m_7494_();
        BlockPos upper = lower.m_7494_();
        // Both the lower and the upper position must pass every check; any single failure drops
        // the whole bush.
        if (excluded.contains(lower) || excluded.contains(upper)
                || SiftFeaturePlacementGuard.protectsPortalTerrain(lower)
                || SiftFeaturePlacementGuard.protectsPortalTerrain(upper)
                || !level.m_180807_(lower) || !level.m_180807_(upper)
                || !canReplace(level.m_8055_(lower)) || !level.m_46859_(upper)) {
            return false;
        }
        BlockState bush = ModBlocks.BLUBBY_BERRIES_BUSH.m_49966_();
        // The bush's own m_60710_ check at the lower position must also pass.
        if (!bush.m_60710_(level, lower)) return false;

        // In coral forests, three of the four results of m_188503_(4) give grown, and both halves
        // share one flag. Elsewhere each half rolls its own boolean, so a bush can be half grown.
        boolean grown = coralForest ? random.m_188503_(4) != 0 : random.m_188499_();
        boolean upperGrown = coralForest ? grown : random.m_188499_();
        level.m_7731_(lower, bush.m_61124_(BlubbyBerriesBushBlock.GROWN, grown), 2);
        // The upper half is the default bush state set to the UPPER half.
        level.m_7731_(upper, bush.m_61124_(BlubbyBerriesBushBlock.f_52858_, DoubleBlockHalf.UPPER)
                .m_61124_(BlubbyBerriesBushBlock.GROWN, upperGrown), 2);
        return true;
    }

    /**
     * Air and either coral bush may be overwritten by the lower half.
     */
    private static boolean canReplace(BlockState state) {
        return state.m_60795_() || state.m_60713_(ModBlocks.CORAL_BUSH) || state.m_60713_(ModBlocks.BRIGHT_CORAL_BUSH);
    }

    // Each grid cell may hold a patch anchor; plants are scattered around it and kept apart from earlier ones.
    private static boolean inPatch(long seed, int x, int z, int cell, double threshold) {
        // floorDiv keeps negative coordinates in the correct cell: x = -1 with cell 32 gives -1,
        // not 0.
        int baseX = Math.floorDiv(x, cell);
        int baseZ = Math.floorDiv(z, cell);
        // The 3x3 neighbourhood is scanned because an anchor within 6 blocks of x/z may sit in an
        // adjacent cell.
        for (int cellX = -1; cellX <= 1; cellX++) {
            for (int cellZ = -1; cellZ <= 1; cellZ++) {
                long current = seed ^ (baseX + cellX) * 0x9E3779B97F4A7C15L ^ (baseZ + cellZ) * 0x632BE59BD9B4E019L;
                // A cell holds an anchor only when its hash value is at or below the threshold, so
                // a higher threshold keeps more cells.
                if (SiftTerrainShapeNoise.unit(current) > threshold) continue;
                // The anchor lies inside its cell: cell index 2, cell 32 and a unit value of 0.5
                // give 64 + 16 = 80.
                int anchorX = (baseX + cellX) * cell + (int) (cell * SiftTerrainShapeNoise.unit(current + 17L));
                int anchorZ = (baseZ + cellZ) * cell + (int) (cell * SiftTerrainShapeNoise.unit(current + 37L));
                // scatterOffset stays within -6..6, so positions farther than 6 blocks from the
                // anchor on either axis cannot match any plant.
                if (Math.abs(x - anchorX) > 6 || Math.abs(z - anchorZ) > 6) continue;
                // Each anchor gets 6 to 10 plant slots.
                int plants = 6 + (int) (5 * SiftTerrainShapeNoise.unit(current + 57L));
                for (int index = 0; index < plants; index++) {
                    int offsetX = scatterOffset(current, index, 71);
                    int offsetZ = scatterOffset(current, index, 131);
                    if (x != anchorX + offsetX || z != anchorZ + offsetZ) continue;
                    boolean separated = true;
                    // A slot is dropped when an earlier slot lies on it or on one of its eight
                    // neighbours (squared distance at most 2). A later slot can still place at the
                    // same position.
                    for (int previous = 0; previous < index; previous++) {
                        int oldX = scatterOffset(current, previous, 71);
                        int oldZ = scatterOffset(current, previous, 131);
                        if ((oldX - offsetX) * (oldX - offsetX) + (oldZ - offsetZ) * (oldZ - offsetZ) <= 2) {
                            separated = false;
                            break;
                        }
                    }
                    if (separated) return true;
                }
            }
        }
        return false;
    }

    private static int scatterOffset(long seed, int index, int salt) {
        // Salts 71 and 131 keep the x and z offsets of one slot independent; the result is the
        // difference of two values in 0..6.
        long value = seed + index * -7723592293110705685L + salt;
        return (int) (7 * SiftTerrainShapeNoise.unit(value))
                - (int) (7 * SiftTerrainShapeNoise.unit(value + 19L));
    }

    private static boolean nearIchor(WorldGenLevel level, BlockPos floor) {
        // Covers a disc of x/z offsets with x*x + z*z <= 20 and y from -1 to 1: (4, 2) gives 20
        // and is kept, (4, 3) gives 25 and is skipped.
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            if (x * x + z * z > 20) continue;
            for (int y = -1; y <= 1; y++) {
                BlockPos pos = floor.m_7918_(x, y, z);
                // m_180807_ is checked before the state is read, and the first ichor block found
                // ends the scan.
                if (level.m_180807_(pos) && level.m_8055_(pos).m_60713_(ModFluids.ICHOR_BLOCK.get())) {
                    return true;
                }
            }
        }
        return false;
    }
}
