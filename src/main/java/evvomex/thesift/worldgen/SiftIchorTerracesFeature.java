/*
 * Carves ichor-filled ravine stretches through a chunk, then tries to build a stepped cluster of
 * small ichor pools on a ledge nearby. Placement first runs fillRavines, which samples a ravine
 * shape, derives rim heights for the chunk plus an 8-block margin, and lowers each floor by an
 * amount that grows with its clearance from low ground. It then makes up to 22 random attempts to
 * find a floor with headroom and hands each one to placeTerraces. placeTerraces lays out pools,
 * checks every affected column, reserves the area and only then writes blocks, spillways and shore
 * decoration. SiftTerrainFeatureMemory is shared state: ravine spans, protected terrain and rib
 * exclusions recorded here are read by these checks and by other placements.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SiftIchorTerracesFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Carved cells at or below this height become ichor and higher ones become air, so ravine
     * ichor never sits above y 44.
     */
    private static final int RAVINE_WATER_Y = 44;

    public SiftIchorTerracesFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /**
     * Returns true if a terrace cluster was placed or the ravine pass changed any block. The
     * ravine pass runs first, so terrace floor searches already see the carved ravine.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        boolean ravinesChanged = fillRavines(level, origin);
        // Masking with -16 clears the low four bits, rounding down to the chunk's minimum corner,
        // e.g. x 37 gives 32 and x -5 gives -16.
        int blockX = origin.m_123341_() & -16;
        int blockZ = origin.m_123343_() & -16;
        for (int attempt = 0; attempt < 22; attempt++) {
            // Centres fall in the 6x6 square at offsets 5..10, away from chunk edges, because
            // pools and their skirts spread several blocks around the centre.
            int x = blockX + 5 + random.m_188503_(6);
            int z = blockZ + 5 + random.m_188503_(6);
            int upper = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            // The scan starts 12 below the WORLD_SURFACE_WG height minus one, capped at 70. It
            // wants 9 clear blocks above ground and stops at y 14.
            int scanStart = Math.min(70, upper - 12);
            int floorY = findFloor(level, x, z, scanStart, 14, 9);
            // findFloor reports failure as Integer.MIN_VALUE, which the < 14 test also rejects.
            if (floorY < 14 || SiftFeaturePlacementGuard.intersectsPortal(new BlockPos(x, floorY, z), 6)
                    || SiftFeaturePlacementGuard.intersectsReservedLandmark(new BlockPos(x, floorY, z), 2)) {
                continue;
            }
            // The first ten attempts need a cliff wall 5 to 10 blocks away. Later attempts accept
            // open ground, which placeTerraces handles with its radial layout.
            if (attempt < 10 && Double.isNaN(wallDirection(level, SiftWorldgenBounds.aroundWithNeighbourMargin(origin), new BlockPos(x, floorY, z)))) {
                continue;
            }
            if (placeTerraces(level, random, new BlockPos(x, floorY, z), origin)) {
                return true;
            }
        }
        return ravinesChanged;
    }

    /**
     * Returns whether any cut column had a block replaced with ichor or air.
     */
    static boolean fillRavines(WorldGenLevel level, BlockPos origin) {
        int blockX = origin.m_123341_() & -16;
        int blockZ = origin.m_123343_() & -16;
        boolean active = false;
        SiftIchorRavineShape valley = new SiftIchorRavineShape(level.m_7328_());
        boolean reaches = false;
        // Cheap pre-check: the whole pass is skipped unless some column of this chunk lies in the
        // ravine cut or its lining.
        for (int x = blockX; x < blockX + 16 && !reaches; x++) {
            for (int z = blockZ; z < blockZ + 16; z++) {
                if (valley.sampleWithLining(x, z) != null) {
                    reaches = true;
                    break;
                }
            }
        }
        if (!reaches) {
            return false;
        }
        SiftStrataSupportShape.Terrain sourceTerrain = SiftStrataSupportFeature.terrainView(
                level, SiftWorldgenBounds.aroundWithNeighbourMargin(origin));
        // Delegates everything to the source view but also treats rock marked protected in feature
        // memory as protected, so bank finding avoids rock claimed by earlier features.
        SiftStrataSupportShape.Terrain terrain = new SiftStrataSupportShape.Terrain() {
            @Override
            public boolean ground(int x, int y, int z) {
                return sourceTerrain.ground(x, y, z);
            }

            @Override
            public boolean air(int x, int y, int z) {
                return sourceTerrain.air(x, y, z);
            }

            @Override
            public int surfaceY(int x, int z) {
                return sourceTerrain.surfaceY(x, z);
            }

            @Override
            public boolean canSample(int x, int z) {
                return sourceTerrain.canSample(x, z);
            }

            @Override
            public boolean protectedRock(int x, int y, int z) {
                return sourceTerrain.protectedRock(x, y, z) || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z);
            }
        };
        BlockState ichor = ModFluids.ICHOR_BLOCK.get().m_49966_();
        BlockState siftslate = ModBlocks.SIFTSLATE.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        SiftIchorRavineShape.BankSampler banks = new SiftIchorRavineShape.BankSampler(terrain);
        // Index is world coordinate minus chunk corner plus 8. This covers the chunk and 8 blocks
        // on every side, exactly the range the ±8 clearance loop reads (8 + 0..15 ± 8 gives
        // 0..31).
        int[][] localRims = new int[32][32];
        for (int localX = 0; localX < 32; localX++) {
            for (int localZ = 0; localZ < 32; localZ++) {
                int worldX = blockX + localX - 8;
                int worldZ = blockZ + localZ - 8;
                int remembered = SiftTerrainFeatureMemory.ravineBank(worldX, worldZ);
                // A remembered rim is reused so neighbouring chunks agree. It is recomputed when
                // none is stored or the block under it has since been protected.
                if (remembered == Integer.MIN_VALUE || terrain.protectedRock(worldX, remembered - 1, worldZ)) {
                    remembered = banks.find(worldX, worldZ);
                }
                localRims[localX][localZ] = remembered;
            }
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = blockX; x < blockX + 16; x++) {
            for (int z = blockZ; z < blockZ + 16; z++) {
                SiftIchorRavineShape.Cut cut = valley.sampleWithLining(x, z);
                if (cut == null) {
                    continue;
                }
                int localX = x - blockX + 8;
                int localZ = z - blockZ + 8;
                int rimY = localRims[localX][localZ];
                // A rim below 49 means no bank high enough to carve from. Such columns are skipped
                // here and also count as low ground in the clearance search.
                if (rimY < 49 || SiftTerrainFeatureMemory.isProtectedTerrain(x, rimY, z)) {
                    continue;
                }
                // Clearance starts from the guard's value and then drops to the distance of the
                // nearest margin column whose rim is below 49.
                double clearance = SiftFeaturePlacementGuard.clearance(x, z, 8.0D);
                for (int nearX = -8; nearX <= 8; nearX++) {
                    for (int nearZ = -8; nearZ <= 8; nearZ++) {
                        double distance = Math.hypot(nearX, nearZ);
                        if (distance < clearance && localRims[localX + nearX][localZ + nearZ] < 49) {
                            clearance = distance;
                        }
                    }
                }
                // Edge maps clearance 1..8 onto 0..1, and the smoothstep edge²(3−2·edge) scales
                // the cut depth. With rim 60, cut floor 40 and clearance 4.5, edge is 0.5, the
                // factor is 0.5, depth is floor(20·0.5) = 10 and terraceFloor is 50. With
                // clearance 1 or less the floor equals the rim.
                double edge = Math.max(0.0D, Math.min(1.0D, (clearance - 1.0D) / 7.0D));
                int terraceFloor = rimY - (int) Math.floor((rimY - cut.floorY(rimY)) * edge * edge * (3.0D - 2.0D * edge));
                // Uncarved columns at or beyond the cut radius with some clearance get their
                // non-ground, replaceable blocks in y 41..45 filled with siftslate. This walls off
                // the water band from the lining.
                if (terraceFloor >= rimY) {
                    if (clearance > 1.0D && cut.distance() >= cut.radius()) {
                        for (int y = 41; y <= 45; y++) {
                            cursor.m_122178_(x, y, z);
                            BlockState state = level.m_8055_(cursor);
                            if (SiftLandmarkTerrain.isGround(state) || !SiftLandmarkTerrain.canReplace(state) || !level.m_180807_(cursor)) {
                                continue;
                            }
                            level.m_7731_(cursor, siftslate, 2);
                        }
                    }
                    continue;
                }
                if (terraceFloor < rimY) {
                    // Records the carved span so later features and chunks can see it.
                    SiftTerrainFeatureMemory.ravine(x, z, terraceFloor, rimY);
                }
                // Up to four blocks at and below the new floor become siftslate where not already
                // ground, so the cut has a solid bed; never below y 14.
                for (int y = Math.max(14, terraceFloor - 3); y <= terraceFloor; y++) {
                    cursor.m_122178_(x, y, z);
                    if (!level.m_180807_(cursor) || SiftLandmarkTerrain.isGround(level.m_8055_(cursor))) {
                        continue;
                    }
                    level.m_7731_(cursor, siftslate, 2);
                }
                // With floor 40 and rim 52, blocks 41..44 become ichor and 45..52 air. Only
                // replaceable blocks in loaded chunks change.
                for (int y = terraceFloor + 1; y <= rimY; y++) {
                    cursor.m_122178_(x, y, z);
                    BlockState state = level.m_8055_(cursor);
                    if (SiftLandmarkTerrain.canReplace(state) && level.m_180807_(cursor)) {
                        level.m_7731_(cursor, y <= RAVINE_WATER_Y ? ichor : air, 2);
                        active = true;
                    }
                }
                if (terraceFloor < rimY) {
                    // Up to three replaceable, non-ground, fluid-free blocks above the rim are
                    // cleared so no overhang remains over the cut.
                    for (int y = rimY + 1; y <= rimY + 3; y++) {
                        cursor.m_122178_(x, y, z);
                        BlockState state = level.m_8055_(cursor);
                        if (SiftLandmarkTerrain.canReplace(state)
                                && !SiftLandmarkTerrain.isGround(state)
                                && state.m_60819_().m_76178_()
                                && level.m_180807_(cursor)) {
                            level.m_7731_(cursor, air, 2);
                        }
                    }
                }
            }
        }
        return active;
    }

    /**
     * Returns false without touching blocks on any failed check. Memory and the world change only
     * after the carver reservation succeeds.
     */
    private static boolean placeTerraces(WorldGenLevel level, RandomSource random, BlockPos center,
                                         BlockPos chunkOrigin) {
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(chunkOrigin);
        long terraceSeed = random.m_188505_();
        double wallDirection = wallDirection(level, bounds, center);
        boolean cliffAdjacent = !Double.isNaN(wallDirection);
        // Beside a cliff the flow axis points at the wall; otherwise it is random.
        double direction = cliffAdjacent ? wallDirection : random.m_188500_() * Math.PI * 2.0D;
        double flowX = Math.cos(direction);
        double flowZ = Math.sin(direction);
        List<Pool> pools = new ArrayList<>();
        // Arguments are forward and side offsets in the flow frame, water height above the centre,
        // radius, noise salt and the list index of the downstream pool. Here heights fall 5, 3, 2,
        // 1, 0, and pool 0 spills into 1, 1 into 3 and 2 into 4.
        if (cliffAdjacent) {
            pools.add(pool(center, flowX, flowZ, 3.0D, 0.0D, 5, 3.8D, terraceSeed, 1));
            pools.add(pool(center, flowX, flowZ, -2.0D, -3.5D, 3, 4.0D, terraceSeed ^ 0x71aL, 3));
            pools.add(pool(center, flowX, flowZ, -2.0D, 3.5D, 2, 3.9D, terraceSeed ^ 0x91bL, 4));
            pools.add(pool(center, flowX, flowZ, -7.0D, -4.0D, 1, 3.7D, terraceSeed ^ 0x138cL, -1));
            pools.add(pool(center, flowX, flowZ, -7.0D, 3.5D, 0, 3.8D, terraceSeed ^ 0x191dL, -1));
        } else {
            // Open layout: a centre pool 6 high spilling into the first ring pool, four ring pools
            // about 6 blocks out (indices 1..4, heights 3, 4, 2, 3) each spilling into an outer
            // pool (indices 5..8, about 10 blocks out, height 0 or 1).
            pools.add(pool(center, flowX, flowZ, 0.0D, 0.0D, 6, 3.7D + random.m_188500_() * 0.4D, terraceSeed, 1));
            for (int side = 0; side < 4; side++) {
                double angle = direction + side * Math.PI / 2.0D + (random.m_188500_() - 0.5D) * 0.25D;
                pools.add(pool(center, Math.cos(angle), Math.sin(angle), 5.8D + random.m_188500_() * 0.6D, 0.0D,
                        new int[]{3, 4, 2, 3}[side], 3.5D + random.m_188500_() * 0.6D, terraceSeed ^ (5004L * (side + 1)), 5 + side));
            }
            for (int side = 0; side < 4; side++) {
                double angle = direction + side * Math.PI / 2.0D + 0.2D + (random.m_188500_() - 0.5D) * 0.3D;
                pools.add(pool(center, Math.cos(angle), Math.sin(angle), 10.0D + random.m_188500_() * 0.8D, 0.0D,
                        side == 1 ? 1 : 0, 3.2D + random.m_188500_() * 0.6D, terraceSeed ^ (6429L * (side + 1)), -1));
            }
        }

        Map<Long, PoolColumn> columns = new LinkedHashMap<>();
        for (Pool pool : pools) {
            // The extent covers the radius plus a 5-block skirt that slopes down to the ground.
            int extent = (int) Math.ceil(pool.radius() + 5.0D);
            for (int dx = -extent; dx <= extent; dx++) {
                for (int dz = -extent; dz <= extent; dz++) {
                    // poolDistance is a squared normalised distance, 1 on the outline. The square
                    // root times the radius gives the distance in blocks.
                    double outlineDistance = Math.sqrt(poolDistance(dx, dz, pool)) * pool.radius();
                    if (outlineDistance > pool.radius() + 5.0D) {
                        continue;
                    }
                    int x = pool.x() + dx;
                    int z = pool.z() + dz;
                    // Any column outside the bounds aborts the whole cluster rather than clipping
                    // it.
                    if (!bounds.contains(x, z)) {
                        return false;
                    }
                    int floor = findFloor(level, x, z, center.m_123342_() + 8, center.m_123342_() - 5, 3);
                    // A wall column is ground from y−2 to y+8. Its floor is pinned to the centre
                    // height and its existing ground is kept later.
                    boolean sideWall = cliffAdjacent && solidWall(level, x, center.m_123342_(), z);
                    if (sideWall) {
                        floor = center.m_123342_();
                    }
                    if (floor == Integer.MIN_VALUE || !supported(level, x, floor, z)) {
                        return false;
                    }
                    boolean inside = outlineDistance <= pool.radius();
                    // Only columns more than 1.1 blocks inside the rim hold water. The ring
                    // outside them gets a basin top one above the water, forming the lip.
                    boolean filled = inside && outlineDistance < pool.radius() - 1.1D;
                    int top;
                    if (inside) {
                        top = pool.waterY() + (filled ? 0 : 1);
                    } else {
                        // In the skirt the factor goes from 1 at the rim to 0 at radius + 5
                        // through a reversed smoothstep. With waterY 60, floor 55 and 2.5 blocks
                        // out, fade is 0.5, the factor is 0.5, and top is 55 + round(6·0.5) = 58.
                        double fade = (outlineDistance - pool.radius()) / 5.0D;
                        fade = 1.0D - fade * fade * (3.0D - 2.0D * fade);
                        top = floor + (int) Math.round(Math.max(0, pool.waterY() + 1 - floor) * fade);
                    }
                    // Only core columns abort when ground stands more than 2 above the surface;
                    // skirt columns pass.
                    if (floor > top + 2 && !sideWall) {
                        if (inside) {
                            return false;
                        }
                    }
                    // Skirt columns with nothing to raise are dropped.
                    if (!inside && top <= floor) {
                        continue;
                    }
                    // The bed is two below the water line, so water columns hold two blocks of
                    // ichor (waterY−1 and waterY).
                    int bedTop = pool.waterY() - 2;
                    if (filled && sideWall) {
                        filled = false;
                    }
                    long key = BlockPos.m_121882_(x, 0, z);
                    PoolColumn previous = columns.get(key);
                    PoolColumn column = new PoolColumn(x, z, floor, bedTop, top, filled, inside, sideWall);
                    // Core beats skirt, and among columns of the same kind the higher top wins.
                    // The key ignores y, giving one column per x,z, and the LinkedHashMap keeps
                    // pool order for the write pass.
                    if (previous == null || (inside && !previous.core()) || inside == previous.core() && top > previous.top()) {
                        columns.put(key, column);
                    }
                }
            }
        }
        for (Pool pool : pools) {
            // Every pool needs at least 7 visible water columns at its own level within its
            // radius. A pool mostly overwritten by neighbours or walls fails the layout.
            long visibleWater = columns.values().stream()
                    .filter(column -> column.water() && column.top() == pool.waterY()
                            && Math.hypot(column.x() - pool.x(), column.z() - pool.z()) < pool.radius())
                    .count();
            if (visibleWater < 7L) {
                return false;
            }
        }
        // Columns cannot be empty here, because each pool passed the seven-water-column check
        // above.
        int minX = columns.values().stream().mapToInt(PoolColumn::x).min().orElseThrow();
        int minZ = columns.values().stream().mapToInt(PoolColumn::z).min().orElseThrow();
        int maxX = columns.values().stream().mapToInt(PoolColumn::x).max().orElseThrow();
        int maxZ = columns.values().stream().mapToInt(PoolColumn::z).max().orElseThrow();
        for (PoolColumn column : columns.values()) {
            // The full span to be edited plus 3 above must be loaded, replaceable, fluid-free and
            // not a support. Non-wall columns also need no ground above their new surface, so
            // pools are not buried under overhangs.
            for (int y = Math.min(column.floor() - 1, column.bed() - 1); y <= Math.max(column.floor(), column.top()) + 3; y++) {
                BlockPos pos = new BlockPos(column.x(), y, column.z());
                BlockState state = level.m_8055_(pos);
                if (!level.m_180807_(pos) || !SiftLandmarkTerrain.canReplace(state) || !state.m_60819_().m_76178_()
                        || SiftTerrainFeatureMemory.isSupport(column.x(), y, column.z())) {
                    return false;
                }
                if (!column.wall() && y > Math.max(column.floor(), column.top()) && SiftLandmarkTerrain.isGround(state)) {
                    return false;
                }
            }
        }
        // Reservation comes only after every check, so a refusal leaves the world untouched.
        if (!SiftFeaturePlacementGuard.tryReserveCarver(minX, minZ, maxX, maxZ)) {
            return false;
        }

        BlockState siftslate = ModBlocks.SIFTSLATE.m_49966_();
        boolean overgrown = TheSiftDimension.isOvergrownBiome(level.m_204166_(center));
        BlockState basin = (overgrown ? ModBlocks.HEALTHY_SCULK : ModBlocks.DRY_HEALTHY_SCULK).m_49966_();
        BlockState ichor = ModFluids.ICHOR_BLOCK.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        List<BlockPos> shores = new ArrayList<>();
        for (PoolColumn column : columns.values()) {
            // Marks floor−3..top+3 so later features neither add ribs nor carve here.
            SiftTerrainFeatureMemory.excludeRibs(column.x(), column.z(), column.floor() - 3, column.top() + 3);
            SiftTerrainFeatureMemory.protectTerrain(column.x(), column.z(), column.floor() - 3, column.top() + 3);
            if (!column.wall()) {
                // Clears above the surface up to at least floor+2 and top+3.
                for (int y = column.top() + 1; y <= Math.max(column.floor() + 2, column.top() + 3); y++) {
                    level.m_7731_(new BlockPos(column.x(), y, column.z()), air, 2);
                }
            }
            for (int y = Math.min(column.floor() - 1, column.bed()); y <= column.top(); y++) {
                BlockPos pos = new BlockPos(column.x(), y, column.z());
                if (column.wall() && SiftLandmarkTerrain.isGround(level.m_8055_(pos))) {
                    continue;
                }
                // In water columns everything above the bed is ichor. Elsewhere the top block is
                // sculk, healthy or dry by biome, with siftslate beneath. Wall columns keep their
                // existing ground.
                BlockState state = column.water() && y > column.bed() ? ichor : y == column.top() ? basin : siftslate;
                level.m_7731_(pos, state, 2);
            }
            // Dry core columns, the pool lips, become shore positions for decoration.
            if (column.core() && !column.water() && !column.wall()) {
                shores.add(new BlockPos(column.x(), column.top(), column.z()));
            }
        }
        for (Pool spillPool : pools) {
            if (spillPool.downstream < 0) {
                continue;
            }
            Pool target = pools.get(spillPool.downstream);
            double distance = Math.hypot(target.x() - spillPool.x(), target.z() - spillPool.z());
            // Walks along the line to the downstream pool, from radius−2 to ceil(radius), e.g.
            // radius 3.8 gives steps 1..4. Suitable lip cells get ichor, air above and a fluid
            // tick after 5, so ichor can spill toward the lower pool.
            for (int step = Math.max(1, (int) spillPool.radius() - 2); step <= Math.ceil(spillPool.radius()); step++) {
                BlockPos lip = new BlockPos(
                        spillPool.x() + (int) Math.round((target.x() - spillPool.x()) * step / distance),
                        spillPool.waterY(),
                        spillPool.z() + (int) Math.round((target.z() - spillPool.z()) * step / distance));
                PoolColumn column = columns.get(BlockPos.m_121882_(lip.m_123341_(), 0, lip.m_123343_()));
                if (column != null && !column.wall() && column.top() <= spillPool.waterY() + 1) {
                    if (level.m_180807_(lip)) {
                        level.m_7731_(lip.m_7494_(), air, 2);
                        level.m_7731_(lip, ichor, 2);
                        level.m_186469_(lip, ichor.m_60819_().m_76152_(), 5);
                    }
                }
            }
        }
        // The final argument is 2.
        SiftSurfaceDecorator.decorateLakeShore(level, random, shores, 2);
        return true;
    }

    /**
     * True only if all 11 blocks from y−2 to y+8 are ground and none is a recorded support.
     */
    private static boolean solidWall(WorldGenLevel level, int x, int y, int z) {
        for (int depth = -2; depth <= 8; depth++) {
            if (!SiftLandmarkTerrain.isGround(level.m_8055_(new BlockPos(x, y + depth, z)))
                    || SiftTerrainFeatureMemory.isSupport(x, y + depth, z)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks rings of radius 5 to 10 at 16 angles 22.5° apart. The nearest ring wins, ties go to
     * the smaller angle from +x, and NaN means no wall.
     */
    private static double wallDirection(WorldGenLevel level, SiftWorldgenBounds bounds, BlockPos center) {
        for (int distance = 5; distance <= 10; distance++) {
            for (int direction = 0; direction < 16; direction++) {
                double angle = direction * Math.PI / 8.0D;
                int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
                int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
                if (bounds.contains(x, z) && solidWall(level, x, center.m_123342_(), z)) {
                    return angle;
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Rotates (forward, side) by the flow vector. With flow (0, 1), forward 3 and side 0, the pool
     * sits 3 blocks along +z.
     */
    private static Pool pool(BlockPos center, double flowX, double flowZ, double forward, double side,
                             int height, double radius, long salt, int downstream) {
        return new Pool(center.m_123341_() + (int) Math.round(flowX * forward - flowZ * side),
                center.m_123343_() + (int) Math.round(flowZ * forward + flowX * side),
                center.m_123342_() + height, radius, salt, downstream);
    }

    /**
     * The outline radius wobbles by two sine terms (±7% and ±3.5%) whose phase comes from the
     * salt, and z is weighted 1.08. The same salt always gives the same shape.
     */
    private static double poolDistance(int dx, int dz, Pool pool) {
        double angle = Math.atan2(dz, dx);
        double phase = SiftTerrainShapeNoise.unit(pool.salt()) * Math.PI * 2.0D;
        double edge = 1.0D + 0.07D * Math.sin(angle * 5.0D + phase)
                + 0.035D * Math.sin(angle * 9.0D - phase);
        return ((double) dx * dx + dz * dz * 1.08D) / (pool.radius() * pool.radius() * edge * edge);
    }

    /**
     * Scans down from above to below inclusive and returns the first ground block whose headroom
     * blocks above are non-ground, fluid-free and replaceable, or Integer.MIN_VALUE.
     */
    private static int findFloor(WorldGenLevel level, int x, int z, int above, int below, int headroom) {
        for (int y = above; y >= below; y--) {
            BlockPos floor = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(floor);
            if (!SiftLandmarkTerrain.isGround(state)) {
                continue;
            }
            boolean clear = true;
            for (int j = 1; j <= headroom; j++) {
                BlockState space = level.m_8055_(floor.m_6630_(j));
                if (SiftLandmarkTerrain.isGround(space) || !space.m_60819_().m_76178_() || !SiftLandmarkTerrain.canReplace(space)) {
                    clear = false;
                    break;
                }
            }
            if (clear) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Requires the floor block and the two beneath it to be ground.
     */
    private static boolean supported(WorldGenLevel level, int x, int floorY, int z) {
        for (int depth = 0; depth < 3; depth++) {
            if (!SiftLandmarkTerrain.isGround(level.m_8055_(new BlockPos(x, floorY - depth, z)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * downstream is an index into the pool list, or −1 for no spillway.
     */
    private record Pool(int x, int z, int waterY, double radius, long salt, int downstream) {
    }

    /**
     * bed is waterY−2 and top is the surface height. water marks ichor-holding columns, core marks
     * columns within the radius, and wall marks pinned cliff columns.
     */
    private record PoolColumn(int x, int z, int floor, int bed, int top, boolean water, boolean core, boolean wall) {
    }
}
