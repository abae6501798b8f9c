/*
 * Places arched rib-cage fossils on the surface of organic desert biomes. The place method picks
 * up to eight columns inside the origin's 16-block cell and finds a ground surface with surfaceY.
 * It then tries up to four variant and rotation pairs through placeVariant. placeVariant takes a
 * local map from shape, settles it onto uneven ground and checks every target block. Only then
 * does it reserve the area, write the blocks and record the occupied columns as protected terrain.
 * shape and put only build a map from local offset to pillar axis and never touch the world.
 */
package evvomex.thesift.worldgen;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class OrganicRibFossilFeature extends Feature<NoneFeatureConfiguration> {
    public OrganicRibFossilFeature() { super(NoneFeatureConfiguration.f_67815_); }

    @Override public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        // Masking with ~15 snaps to the 16-block cell corner, for example x 37 becomes 32, so
        // later attempts pick x in 34..45 and stay two blocks inside the cell.
        int cellX = origin.m_123341_() & ~15;
        int cellZ = origin.m_123343_() & ~15;
        for (int attempt = 0; attempt < 8; attempt++) {
            // The first attempt uses the origin column exactly, and the rest are random.
            int x = attempt == 0 ? origin.m_123341_() : cellX + 2 + random.m_188503_(12);
            int z = attempt == 0 ? origin.m_123343_() : cellZ + 2 + random.m_188503_(12);
            if (!TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, x, z))) continue;
            int y = surfaceY(level, x, z);
            if (y == Integer.MIN_VALUE) continue;
            BlockPos center = new BlockPos(x, y, z);
            // These are drawn once per column, so the fallback fits below vary from one shared
            // starting point.
            int firstVariant = random.m_188503_(12), firstRotation = random.m_188503_(4), fallbackFamily = random.m_188503_(3);
            for (int fit = 0; fit < 4; fit++) {
                // Fallbacks step through the widths 0, 4 and 8 in turn, for example fallbackFamily
                // 1 gives variants 4, 8, 0 for fits 1 to 3.
                int variant = fit == 0 ? firstVariant : ((fallbackFamily + fit - 1) % 3) * 4;
                // Addition binds tighter than &, so the rotation is (firstRotation + fit) mod 4,
                // for example 3 + 1 gives 0.
                if (placeVariant(level, center, variant, firstRotation + fit & 3)) return true;
            }
        }
        return false;
    }

    public static boolean placeVariant(WorldGenLevel level, BlockPos center, int variant, int rotation) {
        var bones = shape(variant, rotation);
        var floors = new LinkedHashMap<BlockPos, Integer>();
        int floor = Integer.MAX_VALUE, ceiling = Integer.MIN_VALUE;
        for (BlockPos local : bones.keySet()) {
            // Only the lowest leg blocks, at local y -2, act as feet, and the surface height is
            // sampled under each one.
            if (local.m_123342_() != -2) continue;
            int y = surfaceY(level, center.m_123341_() + local.m_123341_(), center.m_123343_() + local.m_123343_());
            if (y == Integer.MIN_VALUE) return false;
            floors.put(local, y); floor = Math.min(floor, y); ceiling = Math.max(ceiling, y);
        }
        // A failure here means the shape has no feet, or the ground under the feet differs by more
        // than four blocks.
        if (floors.isEmpty() || ceiling - floor > 4) return false;
        // The midpoint rounds up, for example floors 60 and 63 give 62, and it must stay within
        // three blocks of the sampled centre.
        int axis = (floor + ceiling + 1) / 2;
        if (Math.abs(axis - center.m_123342_()) > 3) return false;
        center = new BlockPos(center.m_123341_(), axis, center.m_123343_());
        for (var foot : floors.entrySet()) {
            int checkX = center.m_123341_() + foot.getKey().m_123341_(), checkZ = center.m_123343_() + foot.getKey().m_123343_();
            // The two blocks under each foot's surface must be ground.
            for (int depth = 1; depth <= 2; depth++)
                if (!SiftLandmarkTerrain.isGround(level.m_8055_(new BlockPos(checkX, foot.getValue() - depth, checkZ)))) return false;
            // This extends a foot's leg down to two blocks below its own surface, for example
            // surface 60 and axis 62 add local -4 and -3 (world 58 and 59). The loop is empty when
            // the surface is at or above the axis.
            for (int embedded = foot.getValue() - center.m_123342_() - 2; embedded < -2; embedded++)
                bones.put(new BlockPos(foot.getKey().m_123341_(), embedded, foot.getKey().m_123343_()), Direction.Axis.Y);
        }

        int minAbsoluteX = Integer.MAX_VALUE, minAbsoluteZ = Integer.MAX_VALUE, maxAbsoluteX = Integer.MIN_VALUE, maxAbsoluteZ = Integer.MIN_VALUE;
        var checkedColumns = new HashSet<BlockPos>();
        var occupiedColumns = new LinkedHashMap<BlockPos, int[]>();
        for (var entry : bones.entrySet()) {
            BlockPos position = center.m_121955_(entry.getKey()), column = new BlockPos(position.m_123341_(), 0, position.m_123343_());
            // Any single bad block rejects the whole fossil before anything is written, so a
            // failed fit leaves the world untouched.
            if (!level.m_180807_(position) || SiftTerrainFeatureMemory.isProtectedTerrain(position.m_123341_(), position.m_123342_(), position.m_123343_())) return false;
            // checkedColumns.add returns false for a column already seen, so the biome is looked
            // up once per column.
            if (checkedColumns.add(column) && !TheSiftDimension.isOrganicDesert(SiftCaveHabitat.surfaceBiome(level, position.m_123341_(), position.m_123343_()))) return false;
            BlockState existing = level.m_8055_(position);
            // Fluids and an existing block of the fossil's own kind both block placement, which
            // keeps fossils from merging.
            if (!existing.m_60819_().m_76178_() || existing.m_60713_(Blocks.f_50453_)) return false;
            if (!existing.m_60795_() && !SiftLandmarkTerrain.isGround(existing) && !organicPlant(existing)) return false;
            // From local y 3 upward the arch must stand in air or plants, while lower parts may be
            // buried in ground.
            if (entry.getKey().m_123342_() >= 3 && SiftLandmarkTerrain.isGround(existing)) return false;
            minAbsoluteX = Math.min(minAbsoluteX, position.m_123341_()); maxAbsoluteX = Math.max(maxAbsoluteX, position.m_123341_());
            minAbsoluteZ = Math.min(minAbsoluteZ, position.m_123343_()); maxAbsoluteZ = Math.max(maxAbsoluteZ, position.m_123343_());
            // Each column keeps its lowest and highest written y, which is later passed to
            // protectTerrain.
            int[] span = occupiedColumns.computeIfAbsent(column, key -> new int[] { Integer.MAX_VALUE, Integer.MIN_VALUE });
            span[0] = Math.min(span[0], position.m_123342_()); span[1] = Math.max(span[1], position.m_123342_());
        }
        // The reservation covers the bounding box plus two blocks on each side, and a refusal
        // aborts before any write.
        if (!SiftFeaturePlacementGuard.tryReserveSolid(minAbsoluteX - 2, minAbsoluteZ - 2, maxAbsoluteX + 2, maxAbsoluteZ + 2)) return false;
        for (var entry : bones.entrySet()) {
            // Each block is set with its pillar axis from the shape map, and flag 2 is passed.
            level.m_7731_(center.m_121955_(entry.getKey()), Blocks.f_50453_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, entry.getValue()), 2);
        }
        for (var column : occupiedColumns.entrySet()) {
            SiftTerrainFeatureMemory.protectTerrain(column.getKey().m_123341_(), column.getKey().m_123343_(), column.getValue()[0], column.getValue()[1]);
        }
        return true;
    }

    private static boolean organicPlant(BlockState state) {
        return state.m_60713_(ModBlocks.GRIM_BUSH) || state.m_60713_(ModBlocks.HEALTHY_SCULK_SPROUTS)
            || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS) || state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT);
    }

    private static int surfaceY(WorldGenLevel level, int x, int z) {
        int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
        var pos = new BlockPos.MutableBlockPos(x, top, z);
        // The scan covers at most 16 blocks below the top block and stops two blocks above the
        // level's minimum height.
        for (int y = top; y >= Math.max(level.m_141937_() + 2, top - 16); y--) {
            pos.m_142448_(y);
            BlockState state = level.m_8055_(pos);
            // Integer.MIN_VALUE is the failure value, and both callers test for it.
            if (!state.m_60819_().m_76178_() || state.m_60713_(Blocks.f_50453_)) return Integer.MIN_VALUE;
            if (SiftLandmarkTerrain.isGround(state)) return y;
            // Any block that is not ground, air or a listed plant ends the scan without a surface.
            if (!state.m_60795_() && !organicPlant(state)) return Integer.MIN_VALUE;
        }
        return Integer.MIN_VALUE;
    }

    public static Map<BlockPos, Direction.Axis> shape(int variant, int rotation) {
        var result = new LinkedHashMap<BlockPos, Direction.Axis>();
        // Variant % 4 sets the rib count and height, and variant / 4 sets the width, for example
        // variant 5 gives 4 ribs, width 4 and height 6.
        int pairs = 3 + variant % 4, width = 3 + variant / 4, height = 5 + variant % 4;
        // Ribs are three blocks apart along the spine, so variant 5 spans z -4..5 with ribs at -4,
        // -1, 2 and 5.
        int spine = (pairs - 1) * 3;
        // Straight spine along Z through the center.
        for (int z = -spine / 2; z <= spine - spine / 2; z++) put(result, 0, 0, z, Direction.Axis.Z, rotation);
        for (int rib = 0; rib < pairs; rib++) {
            int z = rib * 3 - spine / 2;
            // The end ribs are shrunk to 0.8, for example width 4 and height 6 become rx 3 and ry
            // 5, with floors of 2 and 4.
            double arch = rib == 0 || rib == pairs - 1 ? 0.8D : 1D;
            int rx = Math.max(2, (int) Math.round(width * arch)), ry = Math.max(4, (int) Math.round(height * arch));
            for (int side : new int[]{-1, 1}) {
                // Each rib side gets a three-block leg from y -2 to 0, and its bottom block is the
                // foot placeVariant samples.
                for (int depth = -2; depth <= 0; depth++) put(result, side * rx, depth, z, Direction.Axis.Y, rotation);
                int px = side * rx, py = 0, x, y, steps = ry * 4;
                // Later variants leave some ribs broken off before reaching the top.
                boolean skipBroken = variant >= 8 && (rib + side + variant) % 3 == 0;
                for (int step = 1; step <= steps; step++) {
                    // A broken rib stops after 72% of its steps, so it ends short of the inward
                    // curl.
                    if (skipBroken && step > steps * 0.72D) break;
                    // The angle sweeps 0 to 1.28 radians, so the rib rises to about 0.96 ry and
                    // curls in to about 0.29 rx, for example x 1 and y 6 for rx 4 and ry 6.
                    double angle = 1.28D * step / steps;
                    x = (int) Math.round(side * rx * Math.cos(angle));
                    y = (int) Math.round(ry * Math.sin(angle));
                    // This shifts both sides one block toward +x above half height, leaning the
                    // arch.
                    if (variant % 3 == 1 && y > ry / 2) x++;
                    // The rib rises first and then moves sideways, so each step joins to the last
                    // one with no diagonal gaps, and each block's axis follows the direction it
                    // extends.
                    while (py < y) { py++; put(result, px, py, z, Direction.Axis.Y, rotation); }
                    while (px != x) { px += Integer.signum(x - px); put(result, px, py, z, Direction.Axis.X, rotation); }
                }
            }
        }
        return result;
    }

    private static void put(Map<BlockPos, Direction.Axis> shape, int x, int y, int z, Direction.Axis axis, int rotation) {
        // Each turn maps (x, z) to (-z, x), for example (2, 0, 5) with rotation 1 becomes (-5, 0,
        // 2).
        for (int index = 0, next; index < rotation; index++) { next = x; x = -z; z = next; }
        // On odd turns the horizontal pillars swap between X and Z so they stay lined up with the
        // rotated rib, while Y stays vertical.
        if ((rotation & 1) != 0 && axis != Direction.Axis.Y) axis = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        shape.put(new BlockPos(x, y, z), axis);
    }
}
