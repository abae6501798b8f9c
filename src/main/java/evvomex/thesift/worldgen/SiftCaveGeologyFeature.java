/*
 * Rewrites the rock of one 16x16 chunk column after terrain is built, choosing each block from its
 * biome, its depth and whether it faces open space. The placement method reads blocks through a
 * SiftBlockSampler and biomes through a SiftBiomeSampler, both bound to the chunk corner, and
 * scans each column from the top down. Along the way it caches the block just above the current
 * one. Corrupted-biome stone, near-surface rock and the three cave biomes each get their own
 * branch. The static helpers define which blocks count as rock and map ores between the siftslate
 * and soulshale forms.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SiftCaveGeologyFeature extends Feature<NoneFeatureConfiguration> {
    public SiftCaveGeologyFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /**
     * Returns true if at least one block was written, and false when nothing matched.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos origin = context.m_159777_();
        // Masking with ~15 rounds down to the chunk corner, so origin x = -7 gives -16 and x = 37
        // gives 32.
        int minX = origin.m_123341_() & ~15;
        int minZ = origin.m_123343_() & ~15;
        int bottom = Math.max(5, level.m_141937_());
        // Clamping keeps the scan inside [5, 240). The profile array and the y - bottom index rely
        // on both bounds.
        int top = Math.min(240, level.m_151558_() - 3);
        SiftBlockSampler blocks = new SiftBlockSampler(level, minX, minZ);
        ChunkAccess column = blocks.chunk();
        LevelChunkSection[] sections = column.m_7103_();
        boolean[] rockSections = new boolean[sections.length];
        // A false entry lets the downward scan below skip a whole 16-block section in one step.
        for (int section = 0; section < sections.length; section++) rockSections[section] = !sections[section].m_188008_()
                && sections[section].m_63002_(SiftCaveGeologyFeature::isRock);
        SiftBiomeSampler biomes = new SiftBiomeSampler(level, minX, minZ, bottom, top);
        // Both generators are seeded from level.m_7328_(), so a given level and column always give
        // the same layers and growth.
        SiftCaveLayers layers = new SiftCaveLayers(level.m_7328_());
        SiftGrimGrowthPattern grimGrowth = new SiftGrimGrowthPattern(level.m_7328_());
        SiftCampProtection camp = SiftCampProtection.around(level, minX, minZ, minX + 15, minZ + 15);
        boolean changed = false;
        int[] profile = new int[top - bottom];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                // fillColumn writes one depth value per y from bottom upward. Index y - bottom
                // reads it back.
                layers.fillColumn(x, z, bottom, profile);
                int surface = SiftCaveHabitat.surfaceRockBottom(level, x, z);
                boolean grimSurface = TheSiftDimension.isGrimSurfaceBiome(SiftCaveHabitat.surfaceBiome(level, x, z));
                BlockState above = null;
                // above holds the block read one step higher in this column. After every write it
                // is reset to null, so the next lower block re-reads the changed block instead of
                // the stale cached state.
                for (int y = top - 1; y >= bottom; y--) {
                    // Skip whole sections that contain no rock.
                    if (!rockSections[column.m_151564_(y)]) { y &= ~15; above = null; continue; }
                    pos.m_122178_(x, y, z);
                    BlockState state = blocks.get(pos);
                    BlockState shallower = above;
                    above = state;
                    // Camp areas, air and non-rock blocks are never touched.
                    if (camp.contains(pos) || state.m_60795_() || !isRock(state)) continue;
                    if (SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z) || SiftFeaturePlacementGuard.protectsPortalTerrain(pos)) continue;
                    Holder<Biome> biome = biomes.get(pos);
                    // In the corrupted biome, siftslate and soulshale are replaced by the
                    // position-seeded corrupted stone. Every other rock there is left as it is,
                    // because the branch always continues.
                    if ((state.m_60713_(ModBlocks.SIFTSLATE) || state.m_60713_(ModBlocks.SOULSHALE))
                            && biome.m_203565_(TheSiftDimension.CORRUPTED_SIFT)) {
                        BlockState corruptedStone = CorruptedSiftStone.at(pos, level.m_7328_());
                        if (!state.equals(corruptedStone) && level.m_180807_(pos)) {
                            level.m_7731_(pos, corruptedStone, 2);
                            above = null;
                            changed = true;
                        }
                        continue;
                    }
                    // From the surface rock bottom upward, grim surface columns stay unchanged.
                    // Elsewhere, soulshale ores revert to their siftslate ores, and soulshale and
                    // soulshale growth revert to plain siftslate.
                    if (y >= surface) {
                        if (grimSurface) continue;
                        Block surfaceResidue = siftslateOre(state);
                        if (surfaceResidue == null && (state.m_60713_(ModBlocks.SOULSHALE) || state.m_60713_(ModBlocks.SOULSHALE_GROWTH))) surfaceResidue = ModBlocks.SIFTSLATE;
                        if (surfaceResidue != null && level.m_180807_(pos)) {
                            level.m_7731_(pos, surfaceResidue.m_49966_(), 2);
                            above = null;
                            changed = true;
                        }
                        continue;
                    }
                    boolean grim = biome.m_203565_(TheSiftDimension.SOULSHALE_CAVES), lush = biome.m_203565_(TheSiftDimension.OVERGROWN_CAVES);
                    // Only the soulshale, overgrown and siftslate cave biomes go past this point.
                    // Grim caves keep their rubble.
                    if (!(grim || lush || biome.m_203565_(TheSiftDimension.SIFTSLATE_CAVES))) continue;
                    if (grim && state.m_60713_(ModBlocks.SIFT_RUBBLE)) continue;
                    Block target;
                    int depth = profile[y - bottom];
                    // A floor is open when the block above passes clear(). That block comes from
                    // the cache, or from a fresh sample after a write or a section skip.
                    boolean open = clear(shallower != null ? shallower : blocks.get(x, y + 1, z));
                    if (open) {
                        if (grim) {
                            boolean traversal = SiftCaveHabitat.spaghettiFloor(level, pos),
                                    surfaceSoil = SiftCaveHabitat.plantFloor(level, pos);
                            // Grim floors become growth only on plant-capable soil where the
                            // pattern grows. Dry soil becomes dry sculk, and every other grim
                            // floor becomes bare soulshale.
                            boolean growing = traversal ? grimGrowth.spaghettiGrowth(x, z) : grimGrowth.grows(x, z);
                            target = surfaceSoil && traversal && growing ? ModBlocks.SOULSHALE_GROWTH
                                    : (surfaceSoil && grimGrowth.dry(x, z, traversal)
                                    ? ModBlocks.DRY_HEALTHY_SCULK
                                    : (surfaceSoil && growing ? ModBlocks.SOULSHALE_GROWTH : ModBlocks.SOULSHALE));
                        } else if (lush) {
                            // Lush floors with a broad footprint grow siftslate or dry sculk
                            // growth, depending on the layer's dry flag. Without that footprint,
                            // growth reverts to its base block and soulshale becomes siftslate.
                            boolean growing = SiftCaveHabitat.broadFloor(level, pos);
                            target = growing
                                    ? (layers.dryFloor(x, z) ? ModBlocks.DRY_HEALTHY_SCULK_GROWTH : ModBlocks.SIFTSLATE_GROWTH)
                                    : (state.m_60713_(ModBlocks.SIFTSLATE_GROWTH) ? ModBlocks.SIFTSLATE
                                    : state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH) ? ModBlocks.DRY_HEALTHY_SCULK
                                    : state.m_60713_(ModBlocks.SOULSHALE) ? ModBlocks.SIFTSLATE : null);
                        } else target = state.m_60713_(ModBlocks.SOULSHALE) ? ModBlocks.SIFTSLATE : null;

                    } else if (depth != 0 && exposedWall(blocks, pos)) {
                        // Walls facing open space get a biome-specific facing, but only where the
                        // layer depth is nonzero.
                        target = grim ? ModBlocks.COBBLED_SIFTSLATE : lush ? ModBlocks.DRY_HEALTHY_SCULK : ModBlocks.SOULSHALE;
                    } else {
                        // Buried rock becomes soulshale in grim caves and siftslate in lush caves.
                        // In siftslate caves it is left unchanged (null).
                        target = grim ? ModBlocks.SOULSHALE
                                : lush && (state.m_60713_(ModBlocks.SIFTSLATE) || state.m_60713_(ModBlocks.SOULSHALE)
                                || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                                ? ModBlocks.SIFTSLATE : null;
                    }
                    Block ore = grimOre(state);
                    // A siftslate ore turns into its soulshale ore only where the target is
                    // soulshale or soulshale growth. Otherwise the ore is kept. Existing soulshale
                    // ores are never rewritten here.
                    if (ore != null) { if (target == ModBlocks.SOULSHALE || target == ModBlocks.SOULSHALE_GROWTH) target = ore; else continue; }
                    else if (isGrimOre(state)) continue;
                    // The write uses flag 2 and is guarded by level.m_180807_(pos). Blocks that
                    // already match the target are skipped, so rerunning over the same column
                    // writes nothing new.
                    if (target != null && !state.m_60713_(target) && level.m_180807_(pos)) { level.m_7731_(pos, target.m_49966_(), 2); above = null; changed = true; }
                }
            }
        }
        return changed;
    }

    /**
     * Checks the four horizontal neighbours at the same height and returns true on the first clear
     * one.
     */
    private static boolean exposedWall(SiftBlockSampler blocks, BlockPos pos) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (clear(blocks.get(pos.m_123341_() + direction.m_122429_(), pos.m_123342_(), pos.m_123343_() + direction.m_122431_()))) return true;
        }
        return false;
    }

    /**
     * Same test as SiftCaveHabitat.open: not ground, an empty fluid state, and accepted by
     * canReplace.
     */
    private static boolean clear(BlockState state) {
        return !SiftLandmarkTerrain.isGround(state) && state.m_60819_().m_76178_() && SiftLandmarkTerrain.canReplace(state);
    }

    /**
     * Lists every block this feature may rewrite; the section pre-check also uses it. Both ore
     * forms are included.
     */
    private static boolean isRock(BlockState state) {
        return state.m_60713_(ModBlocks.SIFTSLATE) || state.m_60713_(ModBlocks.SOULSHALE) || state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || state.m_60713_(ModBlocks.COBBLED_SIFTSLATE) || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || state.m_60713_(ModBlocks.SIFT_RUBBLE)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)
                || grimOre(state) != null || isGrimOre(state);
    }

    /**
     * Soulshale ore to siftslate ore. This is the inverse of grimOre, and it returns null for any
     * other block.
     */
    private static Block siftslateOre(BlockState state) {
        if (state.m_60713_(ModBlocks.SOULSHALE_COAL_ORE)) return ModBlocks.SIFTSLATE_COAL_ORE;
        if (state.m_60713_(ModBlocks.SOULSHALE_DIAMOND_ORE)) return ModBlocks.SIFTSLATE_DIAMOND_ORE;
        if (state.m_60713_(ModBlocks.SOULSHALE_EMERALD_ORE)) return ModBlocks.SIFTSLATE_EMERALD_ORE;
        if (state.m_60713_(ModBlocks.SOULSHALE_CHAROITE_ORE)) return ModBlocks.SIFTSLATE_CHAROITE_ORE;
        if (state.m_60713_(ModBlocks.SOULSHALE_SIFTITE_ORE)) return ModBlocks.SIFTSLATE_SIFTITE_ORE;
        return null;
    }

    /**
     * Siftslate ore to soulshale ore, with null for any other block.
     */
    private static Block grimOre(BlockState state) {
        if (state.m_60713_(ModBlocks.SIFTSLATE_COAL_ORE)) return ModBlocks.SOULSHALE_COAL_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_DIAMOND_ORE)) return ModBlocks.SOULSHALE_DIAMOND_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_EMERALD_ORE)) return ModBlocks.SOULSHALE_EMERALD_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_CHAROITE_ORE)) return ModBlocks.SOULSHALE_CHAROITE_ORE;
        if (state.m_60713_(ModBlocks.SIFTSLATE_SIFTITE_ORE)) return ModBlocks.SOULSHALE_SIFTITE_ORE;
        return null;
    }

    private static boolean isGrimOre(BlockState state) {
        return state.m_60713_(ModBlocks.SOULSHALE_COAL_ORE) || state.m_60713_(ModBlocks.SOULSHALE_DIAMOND_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_EMERALD_ORE) || state.m_60713_(ModBlocks.SOULSHALE_CHAROITE_ORE)
                || state.m_60713_(ModBlocks.SOULSHALE_SIFTITE_ORE);
    }
}
