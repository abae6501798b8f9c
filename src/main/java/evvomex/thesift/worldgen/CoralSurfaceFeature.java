/*
 * Reworks the rock of one 16x16 chunk into coral surface. It scans each column from the top down
 * and converts coral-biome rock to its soulshale form. A block open above becomes coral growth
 * over a 3 to 4 block coral-soil layer, and may get a berry bush or a coral bush. Buried growth
 * reverts to soulshale. The camp protection area, canyon walls, protected terrain and portal
 * terrain are left untouched. The vegetation flag decides whether planting happens at all; place
 * reports whether anything was written.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class CoralSurfaceFeature extends Feature<NoneFeatureConfiguration> {
    private final boolean vegetation;

    public CoralSurfaceFeature(boolean vegetation) {
        super(NoneFeatureConfiguration.f_67815_);
        this.vegetation = vegetation;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        // & ~15 rounds down to a multiple of 16, also for negatives: -3 gives -16.
        int minX = origin.m_123341_() & ~15;
        int minZ = origin.m_123343_() & ~15;
        // The scan is clamped to y 5..240 and to the level's own bounds.
        int minY = Math.max(5, level.m_141937_());
        int maxY = Math.min(240, level.m_151558_() - 1);
        // Camp protection is computed once for the whole chunk rectangle and reused for every
        // column.
        SiftCampProtection protection = SiftCampProtection.around(level, minX, minZ, minX + 15, minZ + 15);
        boolean changed = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                // The surface biome and the rock-bottom limit are looked up once per column, not
                // per block.
                Holder<Biome> columnBiome = SiftCaveHabitat.surfaceBiome(level, x, z);
                boolean coralColumn = TheSiftDimension.isCoralBiome(columnBiome);
                int floorLimit = SiftCaveHabitat.surfaceRockBottom(level, x, z);
                // Scanning downward means soil and soulshale written below the current block are
                // visited later with their new states.
                for (int y = maxY; y >= minY; y--) {
                    pos.m_122178_(x, y, z);
                    if (protection.contains(pos)) continue;
                    BlockState state = level.m_8055_(pos);
                    // A block qualifies when its own biome is coral, or when the column's surface
                    // biome is coral and y is at or above floorLimit.
                    if (!isCoralRock(state)
                            || !TheSiftDimension.isCoralBiome(level.m_204166_(pos)) && (!coralColumn || y < floorLimit)
                            || SiftTerrainFeatureMemory.isCanyonWall(x, y, z)
                            || !level.m_180807_(pos)
                            || SiftFeaturePlacementGuard.protectsPortalTerrain(pos)
                            || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z)) {
                        continue;
                    }

                    // Siftslate ores become their soulshale ores, and other listed rock becomes
                    // soulshale.
                    Block hostRock = hostRock(state);
                    if (hostRock != null && !state.m_60713_(hostRock)) {
                        level.m_7731_(pos, hostRock.m_49966_(), 2);
                        state = hostRock.m_49966_();
                        changed = true;
                    }
                    // Ores keep their converted state and never turn into growth.
                    if (isOre(state)) continue;
                    BlockPos above = pos.m_7494_();
                    BlockState aboveState = level.m_8055_(above);
                    // A block counts as surface when the block above is air or a coral bush.
                    if (aboveState.m_60795_()
                            || aboveState.m_60713_(ModBlocks.CORAL_BUSH)
                            || aboveState.m_60713_(ModBlocks.BRIGHT_CORAL_BUSH)) {
                        if (SiftFeaturePlacementGuard.protectsPortalTerrain(pos)) continue;
                        // Existing bright growth stays bright; other blocks turn bright only
                        // inside a bright patch.
                        boolean bright = state.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH) || brightPatch(level.m_7328_(), x, z);
                        BlockState growth = (bright ? ModBlocks.BRIGHT_CORAL_GROWTH : ModBlocks.CORAL_GROWTH).m_49966_();
                        if (!state.equals(growth)) {
                            level.m_7731_(pos, growth, 2);
                            changed = true;
                        }
                        // The sign of a smooth noise picks soil depth 4 or 3, so depth changes in
                        // broad bands rather than per block.
                        int soil = SiftTerrainShapeNoise.noise(level.m_7328_() ^ 0x329f571L,
                                x * 0.8D + z * 0.6D, 24.0D) > 0.0D ? 4 : 3;
                        for (int depth = 1; depth <= soil; depth++) {
                            BlockPos soilPos = pos.m_6625_(depth);
                            // The soil run stops at the first protected, non-ground,
                            // m_180807_-failing or canyon-wall block. Ores are skipped without
                            // stopping it.
                            if (protection.contains(soilPos)
                                    || !SiftLandmarkTerrain.isGround(level.m_8055_(soilPos))
                                    || !level.m_180807_(soilPos)
                                    || SiftTerrainFeatureMemory.isCanyonWall(x, soilPos.m_123342_(), z)) {
                                break;
                            }
                            if (!isOre(level.m_8055_(soilPos))) {
                                level.m_7731_(soilPos, ModBlocks.CORAL_SOIL.m_49966_(), 2);
                            }
                        }
                        // Coral soil left below the new soil layer turns back into soulshale.
                        for (int depth = soil + 1; depth <= soil + 4; depth++) {
                            // With soil 3, depths 4 to 7 are checked, and the first block that is
                            // not coral soil ends the cleanup.
                            BlockPos hostPos = pos.m_6625_(depth);
                            if (protection.contains(hostPos)
                                    || !level.m_8055_(hostPos).m_60713_(ModBlocks.CORAL_SOIL)
                                    || !level.m_180807_(hostPos)) {
                                break;
                            }
                            level.m_7731_(hostPos, ModBlocks.SOULSHALE.m_49966_(), 2);
                        }
                        // Planting needs the vegetation flag, an open or bush-topped block above,
                        // and a passing m_180807_ check there.
                        if (vegetation && (aboveState.m_60795_()
                                || aboveState.m_60713_(ModBlocks.CORAL_BUSH)
                                || aboveState.m_60713_(ModBlocks.BRIGHT_CORAL_BUSH))
                                && level.m_180807_(above)) {
                            // A berry bush takes priority; on success, continue skips the
                            // coral-bush roll for this block.
                            if (BlubbyBerriesPatches.tryPlace(level, random, pos, protection)) {
                                changed = true;
                                continue;
                            }
                            // The density lies between 0.66 and 0.74 and varies with x/z.
                            float density = 0.66F + 0.08F * (float) SiftTerrainShapeNoise.unit(
                                    level.m_7328_() + x * 131L + z * 173L);
                            BlockState bush = (bright ? ModBlocks.BRIGHT_CORAL_BUSH : ModBlocks.CORAL_BUSH).m_49966_();
                            // The hash mixes x, y and z with the world seed, so each block keeps
                            // the same roll in every run.
                            long plantHash = level.m_7328_() ^ x * 0x9E3779B97F4A7C15L ^ z * 0x632BE59BD9B4E019L
                                    ^ y * -7723592293110705685L;
                            // When no bush is placed, an existing coral bush above is cleared to
                            // air, so old bushes are re-rolled rather than kept.
                            if (SiftTerrainShapeNoise.unit(plantHash) < density && bush.m_60710_(level, above)) {
                                level.m_7731_(above, bush, 2);
                                changed = true;
                            } else if (!aboveState.m_60795_()) {
                                level.m_7731_(above, Blocks.f_50016_.m_49966_(), 2);
                                changed = true;
                            }
                        }
                    } else if (SiftLandmarkTerrain.isGround(aboveState)
                            && (state.m_60713_(ModBlocks.CORAL_GROWTH)
                            || state.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH))) {
                        // Buried coral growth reverts to soulshale.
                        level.m_7731_(pos, ModBlocks.SOULSHALE.m_49966_(), 2);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    private static boolean isOre(BlockState state) {
        // Every block hostRock maps to something other than SOULSHALE, plus the five soulshale
        // ores, counts as ore.
        return hostRock(state) != null && hostRock(state) != ModBlocks.SOULSHALE
                || state.m_60713_(ModBlocks.SOULSHALE_COAL_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_DIAMOND_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_EMERALD_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_CHAROITE_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }

    private static boolean isCoralRock(BlockState state) {
        // Coral rock is any block hostRock maps, soulshale, coral growth, coral soil, or a
        // soulshale ore.
        return hostRock(state) != null || state.m_60713_(ModBlocks.SOULSHALE)
                || state.m_60713_(ModBlocks.CORAL_GROWTH)
                || state.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
                || state.m_60713_(ModBlocks.CORAL_SOIL)
                || state.m_60713_(ModBlocks.SOULSHALE_COAL_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_DIAMOND_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_EMERALD_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_CHAROITE_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }

    /**
     * Maps each siftslate ore to its soulshale ore and the listed rock blocks to SOULSHALE; any
     * other state gives null.
     */
    static Block hostRock(BlockState state) {
        if (state.m_60713_(ModBlocks.SIFTSLATE_COAL_ORE)) return ModBlocks.SOULSHALE_COAL_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_DIAMOND_ORE)) return ModBlocks.SOULSHALE_DIAMOND_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_EMERALD_ORE)) return ModBlocks.SOULSHALE_EMERALD_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_CHAROITE_ORE)) return ModBlocks.SOULSHALE_CHAROITE_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_SIFTITE_ORE)) return ModBlocks.SOULSHALE_SIFTITE_ORE;
        if (state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || state.m_60713_(ModBlocks.SIFTSLATE)
                || state.m_60713_(ModBlocks.COBBLED_SIFTSLATE)
                || state.m_60713_(ModBlocks.SIFT_RUBBLE)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) return ModBlocks.SOULSHALE;
        return null;
    }

    /**
     * Bright patches are warped ellipses placed on a 32-block grid. The 3x3 cells around x/z are
     * checked, and a cell holds a patch only when its hash value is at least 0.35. A centre offset
     * of 5 + 22 * 0.5 = 16 puts the patch mid-cell, and the radii run from 4.5 to 7.5.
     */
    public static boolean brightPatch(long seed, int x, int z) {
        int cellX = Math.floorDiv(x, 32);
        int cellZ = Math.floorDiv(z, 32);
        double warpX = 1.5D * SiftTerrainShapeNoise.noise(seed + 19L, z + x * 0.2D, 9.0D);
        double warpZ = 1.5D * SiftTerrainShapeNoise.noise(seed + 37L, x - z * 0.2D, 9.0D);
        for (int baseX = -1; baseX <= 1; baseX++) for (int baseZ = -1; baseZ <= 1; baseZ++) {
            long current = seed ^ (cellX + baseX) * 0x9E3779B97F4A7C15L
                    ^ (cellZ + baseZ) * 0x632BE59BD9B4E019L;
            if (SiftTerrainShapeNoise.unit(current + 51L) < 0.35D) continue;
            double centerX = (cellX + baseX) * 32 + 5 + 22.0D * SiftTerrainShapeNoise.unit(current + 71L);
            double centerZ = (cellZ + baseZ) * 32 + 5 + 22.0D * SiftTerrainShapeNoise.unit(current + 91L);
            double radiusX = 4.5D + 3.0D * SiftTerrainShapeNoise.unit(current + 111L);
            double radiusZ = 4.5D + 3.0D * SiftTerrainShapeNoise.unit(current + 131L);
            // The point counts as inside when the summed squared ratios stay below 1: an x
            // distance of 3 with radiusX 6 contributes 0.25.
            if (Math.pow((x + warpX - centerX) / radiusX, 2.0D) + Math.pow((z + warpZ - centerZ) / radiusZ, 2.0D) < 1.0D) {
                return true;
            }
        }
        return false;
    }
}
