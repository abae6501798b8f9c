/*
 * Decorates cave floors and walls across one 16 by 16 chunk. The entry method scans each column
 * downward and sorts each suitable floor into lists by biome and block: lush, soulshale, dry, grim
 * (a subset of soulshale) and siftslate. Those lists then drive the clumps passes, the
 * SiftClearingPlants and SiftslateCavePlants decorators, and the sprout placement. wallVines then
 * hangs willow vine curtains independently of the lists. The result is true if any step wrote a
 * block.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Cave floor plant clumps, sculk sprouts and hanging willow vine curtains. */
public final class SiftCaveVegetationFeature extends Feature<NoneFeatureConfiguration> {

    public SiftCaveVegetationFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /**
     * Floors collected in the scan are only candidates. Every placement method applies its own
     * checks again before writing.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        int originX = origin.m_123341_() & ~15, originZ = origin.m_123343_() & ~15;
        SiftBlockSampler blocks = new SiftBlockSampler(level, originX, originZ);
        SiftBiomeSampler biomes = new SiftBiomeSampler(level, originX, originZ, 12, 220);
        List<BlockPos> lush = new ArrayList<>(), soulshale = new ArrayList<>();
        List<BlockPos> dry = new ArrayList<>(), grim = new ArrayList<>(), siftslate = new ArrayList<>();
        boolean changed = false;
        for (int x = originX; x < originX + 16; x++) {
            for (int z = originZ; z < originZ + 16; z++) {
                int rockTop = SiftCaveHabitat.rockTop(level, x, z);
                // Each column's scan starts at the lower of rockTop and one below
                // surfaceRockBottom, capped at 220. A column whose top is under 12 is skipped.
                int top = Math.min(220, Math.min(rockTop,
                        SiftCaveHabitat.surfaceRockBottom(level, x, z, rockTop) - 1));
                if (top < 12) continue;
                BlockState above = blocks.get(x, top + 1, z);
                for (int y = top; y >= 12; y--) {
                    // above always holds the block one higher than y, so clearance means the block
                    // over this floor passed m_60795_.
                    BlockState state = blocks.get(x, y, z); boolean clearance = above.m_60795_(); above = state;
                    if (!clearance || state.m_60795_()) continue;
                    BlockPos floor = new BlockPos(x, y, z);
                    if (SiftTerrainFeatureMemory.isShelter(floor)) continue;
                    if (SiftFeaturePlacementGuard.protectsPortalTerrain(floor)) continue;
                    Holder<Biome> biome = biomes.get(floor);
                    // SIFTSLATE_CAVES floors are handled here and always continue, so they never
                    // reach the lush or soulshale checks below.
                    if (biome.m_203565_(TheSiftDimension.SIFTSLATE_CAVES)) {
                        if ((state.m_60713_(ModBlocks.SIFTSLATE) || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                                || state.m_60713_(ModBlocks.HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) && blocks.get(x, y + 2, z).m_60795_() && SiftCaveHabitat.plantFloor(level, floor)) {
                            siftslate.add(floor); y -= 2; above = blocks.get(x, y, z);
                        }
                        continue;
                    }
                    // DRY_HEALTHY_SCULK_GROWTH fits both lushFloor and soulFloor, so the biome
                    // decides. Lush floors need broadFloor, while the others only need plantFloor.
                    boolean lushFloor = (state.m_60713_(ModBlocks.SIFTSLATE_GROWTH) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                            && biome.m_203565_(TheSiftDimension.OVERGROWN_CAVES);
                    boolean soulFloor = (state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                            || state.m_60713_(ModBlocks.SOULSHALE) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
                            && biome.m_203565_(TheSiftDimension.SOULSHALE_CAVES);
                    if ((lushFloor || soulFloor) && blocks.get(x, y + 2, z).m_60795_()
                            && (lushFloor ? SiftCaveHabitat.broadFloor(level, floor)
                            : SiftCaveHabitat.plantFloor(level, floor))) {
                        // Dry sculk floors go only to dry. Soulshale growth floors go to both
                        // soulshale and grim.
                        if (lushFloor) lush.add(floor);
                        else if (state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK) || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH)) dry.add(floor);
                        else {
                            soulshale.add(floor);
                            if (state.m_60713_(ModBlocks.SOULSHALE_GROWTH)) grim.add(floor);
                        }
                        // After a floor is taken, the scan skips two heights. For a floor at 40, y
                        // becomes 38 and above is set to the block at 38. The loop then tests 37
                        // with 38 as its upper neighbour, keeping above correct.
                        y -= 2; above = blocks.get(x, y, z);
                    }
                }
            }
        }

        // Each list gets its own habitat code for clumps: 0 lush, 1 grim, 2 dry, 3 soulshale.
        changed |= clumps(level, random, lush, originX, originZ, 0);
        changed |= clumps(level, random, grim, originX, originZ, 1);
        changed |= clumps(level, random, dry, originX, originZ, 2);
        changed |= clumps(level, random, soulshale, originX, originZ, 3);
        changed |= SiftClearingPlants.decorate(level, random, lush);
        changed |= SiftslateCavePlants.decorate(level, random, siftslate);
        for (BlockPos floor : grim)
            if (random.m_188501_() < 0.68F)
                changed |= plant(level, floor.m_7494_(), ModBlocks.HEALTHY_SCULK_SPROUTS.m_49966_());
        for (BlockPos floor : dry)
            if (random.m_188501_() < 0.64F)
                changed |= plant(level, floor.m_7494_(), ModBlocks.DRY_HEALTHY_SCULK_SPROUTS.m_49966_());
        // wallVines is evaluated first so that || cannot skip it when changed is already true.
        return wallVines(level, random, originX, originZ) || changed;
    }

    private static boolean clumps(WorldGenLevel level, RandomSource random, List<BlockPos> floors, int originX,
                                  int originZ, int habitat) {
        Map<Integer, List<BlockPos>> levels = new TreeMap<>();
        // Only floors 3 to 12 blocks into the chunk count. They are grouped by floorDiv(y, 14), so
        // y 27 falls in band 1 and y -1 in band -1. The TreeMap walks bands from lowest to
        // highest.
        for (BlockPos floor : floors)
            if (floor.m_123341_() >= originX + 3 && floor.m_123341_() <= originX + 12
                    && floor.m_123343_() >= originZ + 3 && floor.m_123343_() <= originZ + 12)
                levels.computeIfAbsent(Math.floorDiv(floor.m_123342_(), 14), ignored -> new ArrayList<>()).add(floor);
        boolean changed = false;
        for (List<BlockPos> candidates : levels.values()) {
            // Bands with fewer than three floors are skipped. For lush bands the extra m_188501_
            // draw is made only once the size test passes.
            if (candidates.size() < 3 || habitat == 0 && random.m_188501_() > 0.75F) continue;
            List<BlockPos> clusters = new ArrayList<>();
            // Lush bands place one clump kind, soulshale bands 2 plus a m_188503_(2) draw, and
            // grim and dry bands grimClumpKinds(). first rotates which kind goes first.
            int variety = habitat == 0 ? 1 : habitat == 3 ? 2 + random.m_188503_(2) : grimClumpKinds();
            int first = random.m_188503_(variety);
            for (int count = 0; count < variety; count++) {
                int kind = (first + count) % variety;
                BlockPos origin = null;
                for (int attempt = 0; attempt < 16 && origin == null; attempt++) {
                    BlockPos candidate = candidates.get(random.m_188503_(candidates.size()));
                    boolean clear = true;
                    for (BlockPos previous : clusters) {
                        int dx = previous.m_123341_() - candidate.m_123341_(), dz = previous.m_123343_() - candidate.m_123343_();
                        // A clump origin needs a squared distance of at least 16 from earlier
                        // clumps in soulshale bands and at least 25 elsewhere. After 16 failed
                        // picks, that kind is skipped.
                        if (dx * dx + dz * dz < (habitat == 3 ? 16 : 25)) {
                            clear = false;
                        }
                    }
                    if (clear) origin = candidate;
                }
                if (origin == null) continue;
                clusters.add(origin);
                boolean wildflower = habitat != 3 && wildflowerClump(habitat != 0, kind, random);
                // Soulshale bands get GRIM_BUSH and grim or dry bands WHISPERBLOOM. Lush bands
                // draw between a saucer bloom, SUNBURST_PLANT and WHISPERBLOOM.
                Block flower = habitat == 3 ? ModBlocks.GRIM_BUSH
                        : habitat != 0 ? ModBlocks.WHISPERBLOOM
                        : switch (random.m_188503_(3)) {
                            case 0 -> SiftFlowerPatchFeature.saucerBloom(random);
                            case 1 -> ModBlocks.SUNBURST_PLANT;
                            default -> ModBlocks.WHISPERBLOOM;
                        };
                changed |= SiftFlowerPatchFeature.placeCavePatch(level, random, origin, flower, wildflower) > 0;
            }
            // Some lush bands also get one extra saucer bloom patch at the first pick at least 5
            // blocks from every clump. The search stops after 16 picks.
            if (habitat == 0 && random.m_188499_())
                for (int attempt = 0; attempt < 16; attempt++) {
                    BlockPos candidate = candidates.get(random.m_188503_(candidates.size()));
                    boolean clear = true;
                    for (BlockPos previous : clusters) {
                        int dx = previous.m_123341_() - candidate.m_123341_(), dz = previous.m_123343_() - candidate.m_123343_();
                        if (dx * dx + dz * dz < 25) clear = false;
                    }
                    if (clear) {
                        changed |= SiftFlowerPatchFeature.placeCavePatch(level, random, candidate,
                                SiftFlowerPatchFeature.saucerBloom(random), false) > 0;
                        break;
                    }
                }
        }
        return changed;
    }

    private static int grimClumpKinds() {
        return 1;
    }

    private static boolean wildflowerClump(boolean grim, int kind, RandomSource random) {
        return false;
    }

    /**
     * Writes state only where the position is not shelter and passes m_46859_, m_180807_ and the
     * state's own m_60710_ check.
     */
    private static boolean plant(WorldGenLevel level, BlockPos pos, BlockState state) {
        if (!SiftTerrainFeatureMemory.isShelter(pos) && level.m_46859_(pos) && level.m_180807_(pos) && state.m_60710_(level, pos)) {
            level.m_7731_(pos, state, 2); return true;
        }
        return false;
    }

    /**
     * Aims for 2 plus a m_188503_(3) draw curtains within 28 attempts. Each attempt scans one
     * column downward to 18 and takes the first OVERGROWN_CAVES anchor that passes m_46859_ and
     * has a ground wall next to it.
     */
    private static boolean wallVines(WorldGenLevel level, RandomSource random, int originX, int originZ) {
        if (random.m_188503_(5) == 0) return false;
        boolean changed = false;
        int curtains = 0, target = 2 + random.m_188503_(3); List<BlockPos> anchors = new ArrayList<>();
        for (int attempt = 0; attempt < 28 && curtains < target; attempt++) {
            int x = originX + 2 + random.m_188503_(12), z = originZ + 2 + random.m_188503_(12);
            int y = Math.min(200, Math.min(SiftCaveHabitat.rockTop(level, x, z) + 1,
                    SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1)); boolean placed = false;
            for (int height = y; height >= 18 && !placed; height--) {
                BlockPos anchor = new BlockPos(x, height, z);
                if (!level.m_46859_(anchor) || !level.m_204166_(anchor).m_203565_(TheSiftDimension.OVERGROWN_CAVES)) continue;
                // An anchor whose m_123331_ value to an earlier anchor is below 64 is passed over,
                // which spaces the curtains apart.
                boolean avoid = false; for (BlockPos previous : anchors) if (previous.m_123331_(anchor) < 64) avoid = true;
                if (avoid) continue;
                for (Direction wall : Direction.Plane.HORIZONTAL) {
                    BlockPos support = anchor.m_121945_(wall);
                    // The support is the ground block beside the anchor in direction wall, and it
                    // must pass m_60783_ on the face turned toward the anchor.
                    if (!SiftLandmarkTerrain.isGround(level.m_8055_(support))
                            || !level.m_8055_(support).m_60783_(level, support, wall.m_122424_())) continue;
                    Direction across = wall.m_122427_(); int length = 8 + random.m_188503_(9);
                    int strands = 3 + random.m_188503_(3);
                    for (int strand = 0; strand < strands; strand++) {
                        // Strands start at offsets -1, 0, 1 and onward along across, forming a
                        // curtain parallel to the wall. Each strand is up to two blocks shorter
                        // than length.
                        BlockPos start = anchor.m_5484_(across, strand - 1);
                        int strandLength = length - random.m_188503_(3);
                        // A strand grows cell by cell and stops at the first cell that is shelter,
                        // fails a level check, is not lush or cannot hold the vine state.
                        for (int depth = 0; depth < strandLength; depth++) {
                            BlockPos cell = start.m_6625_(depth);
                            if (SiftTerrainFeatureMemory.isShelter(cell) || !level.m_46859_(cell) || !level.m_180807_(cell)
                                    || !SiftCaveHabitat.lush(level, cell)) break;
                            BlockState vines = ModBlocks.OVERGROWN_WILLOW_VINES.m_49966_()
                                    .m_61124_(VineBlock.m_57883_(wall), true);
                            if (!vines.m_60710_(level, cell)) break;
                            level.m_7731_(cell, vines, 2);
                            // Each cell below the first refreshes the vine above it, so that
                            // block's bottom faces match the new vine below.
                            if (depth > 0) {
                                BlockPos above = cell.m_7494_();
                                level.m_7731_(above, OvergrownWillowVinesBlock.refreshBottomFaces(
                                        level.m_8055_(above), vines), 2);
                            }
                            changed = placed = true;
                        }
                    }
                    // Once a wall yields any vine, the anchor is recorded and the other walls are
                    // skipped. placed also ends the height scan.
                    if (placed) { anchors.add(anchor); break; }
                }
            }
            if (placed) curtains++;
        }
        return changed;
    }
}
