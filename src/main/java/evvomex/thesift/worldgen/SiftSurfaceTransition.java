/*
 * Smooths the seam between finished legacy chunks and newly generated chunks in The Sift
 * dimension. profile scans the nearby legacy chunks once per chunk and caches a
 * five-value-per-column table with the nearest legacy column, its surface height, the distance to
 * it and a blended height taken from samples along legacy borders. apply reads that table to
 * stretch each new column toward a target height and records a revision so it runs once per chunk.
 * protects reads the same table to decide whether a block change near the seam should be refused.
 * Height lookups are memoized in maps keyed by packed x/z.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

public final class SiftSurfaceTransition {
    public static final String REVISION_TAG = "the_sift:surface_transition";
    /**
     * apply writes this after reshaping and skips any chunk whose stored revision is already above
     * zero.
     */
    public static final int REVISION = 2;

    /**
     * Blocks from the legacy edge beyond which nothing is blended; protects uses 3/7 of it, which
     * is 48 blocks.
     */
    private static final double RANGE = 112;
    /**
     * Doubles per column in the profile array, so the array holds 256 * 5 = 1280 values.
     */
    private static final int STRIDE = 5;

    private SiftSurfaceTransition() {
    }

    /**
     * Per column: edge height, distance to the nearest legacy chunk, nearest legacy x and z,
     * and the blended anchor height. Empty when no finished legacy chunk is nearby.
     */
    public static double[] profile(WorldGenRegion region, ChunkAccess chunk) {
        var data = SiftTerrainUpgrade.data(chunk);
        // An empty array is also cached, so a chunk with no legacy neighbours is not rescanned.
        var cached = data.theSift$edgeProfile();
        if (cached != null) {
            return cached;
        }

        var center = chunk.m_7697_();
        var sources = new ArrayList<ChunkAccess>();
        // Scans a 15 by 15 chunk square centred on this chunk, keeping only positions the region
        // reports through m_7232_.
        for (var dz = -7; dz <= 7; dz++) {
            for (var dx = -7; dx <= 7; dx++) {
                if (region.m_7232_(center.f_45578_ + dx, center.f_45579_ + dz)) {
                    var source = region.m_6325_(center.f_45578_ + dx, center.f_45579_ + dz);
                    if (SiftTerrainUpgrade.legacy(source) && source.m_6415_().m_62427_(ChunkStatus.f_62322_)) {
                        sources.add(source);
                    }
                }
            }
        }
        if (sources.isEmpty()) {
            data.theSift$edgeProfile(new double[0]);
            return data.theSift$edgeProfile();
        }

        // Column (x, z) starts at (z * 16 + x) * STRIDE and holds edge height, edge distance,
        // nearest legacy x, nearest legacy z, then the blended height.
        var result = new double[256 * STRIDE];
        var heights = new HashMap<Long, Integer>();
        var anchors = new ArrayList<Sample>();
        var anchored = new HashMap<Long, Boolean>();

        // Sample the legacy surface along every face that borders newly generated terrain.
        for (var source : sources) {
            // A border is sampled only when the chunk across that face is present and not legacy.
            for (var face : new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
                var sourceCx = source.m_7697_().m_45604_() >> 4;
                var sourceCz = source.m_7697_().m_45605_() >> 4;
                if (region.m_7232_(sourceCx + face[0], sourceCz + face[1])
                        && !SiftTerrainUpgrade.legacy(region.m_6325_(sourceCx + face[0], sourceCz + face[1]))) {
                    for (var t = 0; t < 16; t++) {
                        // A face of -1 pins x to the chunk's first column and +1 to its last,
                        // while a zero component runs along the edge with t.
                        var x = source.m_7697_().m_45604_()
                                + (face[0] < 0 ? 0 : face[0] > 0 ? 15 : t);
                        var z = source.m_7697_().m_45605_()
                                + (face[1] < 0 ? 0 : face[1] > 0 ? 15 : t);
                        // A corner column lies on two faces and would otherwise be sampled twice.
                        if (anchored.putIfAbsent(key(x, z), true) == null) {
                            anchors.add(new Sample(x, z, height(source, x, z, heights)));
                        }
                    }
                }
            }
        }

        for (var z = 0; z < 16; z++) {
            for (var x = 0; x < 16; x++) {
                var wx = (center.f_45578_ << 4) + x;
                var wz = (center.f_45579_ << 4) + z;
                var offset = (z << 4 | x) * STRIDE;
                ChunkAccess nearest = null;
                int ex = 0, ez = 0;
                var bestSq = Double.POSITIVE_INFINITY;
                for (var source : sources) {
                    // Clamping the column into the source chunk's 16-block square gives its
                    // nearest column there; for wx 40 and a chunk covering 16 to 31, sx is 31 and
                    // the x gap is 9.
                    var sx = Math.max(source.m_7697_().m_45604_(), Math.min(source.m_7697_().m_45604_() + 15, wx));
                    var sz = Math.max(source.m_7697_().m_45605_(), Math.min(source.m_7697_().m_45605_() + 15, wz));
                    var sq = ((double) wx - sx) * ((double) wx - sx)
                            + ((double) wz - sz) * ((double) wz - sz);
                    if (sq < bestSq) {
                        bestSq = sq;
                        nearest = source;
                        ex = sx;
                        ez = sz;
                    }
                }
                var distance = Math.sqrt(bestSq);
                // Subtracting one makes a column directly beside a legacy chunk count as distance
                // zero; a diagonal neighbour gives about 0.414.
                var edgeDistance = Math.max(0, distance - 1);
                var edgeHeight = height(nearest, ex, ez, heights);
                // Inverse-distance weighting of the border samples, fading out at RANGE.
                var sum = 0D;
                var weight = 0D;
                var radiusSq = RANGE * RANGE;
                for (var anchor : anchors) {
                    var sq = ((double) wx - anchor.x()) * ((double) wx - anchor.x())
                            + ((double) wz - anchor.z()) * ((double) wz - anchor.z());
                    if (sq <= radiusSq) {
                        var falloff = 1 - sq / radiusSq;
                        // Weight is (1 - d²/R²)² / d⁴, so at 10 blocks it is about 9.8e-5 and at
                        // 20 blocks about 5.9e-6, and the nearer anchor counts roughly 17 times
                        // more.
                        var base = falloff * falloff / (sq * sq);
                        sum += anchor.height() * base;
                        weight += base;
                    }
                }
                // At the seam itself, or with no anchor within RANGE, the nearest legacy surface
                // is used unblended.
                var freezeHeight = edgeDistance < 1.0E-6 || weight == 0 ? edgeHeight : sum / weight;
                result[offset] = edgeHeight;
                result[offset + 1] = edgeDistance;
                result[offset + 2] = ex;
                result[offset + 3] = ez;
                result[offset + 4] = freezeHeight;
            }
        }

        data.theSift$edgeProfile(result);
        return result;
    }

    /**
     * One legacy border column and its surface height.
     */
    private record Sample(int x, int z, int height) {
    }

    private static int height(ChunkAccess chunk, int x, int z, Map<Long, Integer> cache) {
        // The same map serves both the border sampling and the nearest-edge lookups, so each
        // column's surface is computed once per profile.
        return cache.computeIfAbsent(key(x, z), ignored -> SiftTerrainUpgrade.surface(chunk, x, z));
    }

    // Packs x into the high and z into the low 32 bits.
    private static long key(int x, int z) {
        // z is masked to 32 bits so a negative z does not sign-extend into x's bits; with disjoint
        // bits the XOR acts as OR, and x 1, z -1 gives 0x00000001FFFFFFFF.
        return (long) x << 32 ^ (long) z & 0xffffffffL;
    }

    private static double smooth(double value) {
        value = Math.max(0D, Math.min(1D, value));
        // Smoothstep on the clamped value: 0.25 gives 0.15625, 0.5 gives 0.5, and 1 gives 1.
        return value * value * (3 - 2 * value);
    }

    // Catmull-Rom interpolation between p1 and p2.
    private static double cubic(double p0, double p1, double p2, double p3, double t) {
        // At t 0 this yields p1 and at t 1 it yields p2.
        return p1 + .5 * t * (p2 - p0 + t * (2 * p0 - 5 * p1 + 4 * p2 - p3
                + t * (3 * (p1 - p2) + p3 - p0)));
    }

    // Bicubic interpolation of the generator's surface height sampled on a 16-block grid.
    private static double rawSurface(WorldGenRegion region, NoiseBasedChunkGenerator generator, int x, int z,
            Map<Long, Integer> cache) {
        // floorDiv keeps negative coordinates in the right cell: x -1 gives cell -1 and tx 15/16.
        var cellX = Math.floorDiv(x, 16);
        var cellZ = Math.floorDiv(z, 16);
        var tx = (x - cellX * 16) / 16D;
        var tz = (z - cellZ * 16) / 16D;
        var columns = new double[4];
        // Four rows of four grid samples around the cell are interpolated along x first, then the
        // four row results along z.
        for (var row = -1; row <= 2; row++) {
            var xs = new double[4];
            for (var column = -1; column <= 2; column++) {
                var sx = (cellX + column) * 16;
                var sz = (cellZ + row) * 16;
                xs[column + 1] = cache.computeIfAbsent(key(sx, sz), ignored -> generator.m_214096_(
                        sx, sz, Heightmap.Types.WORLD_SURFACE_WG, region.m_6018_(),
                        region.m_6018_().m_7726_().m_214994_()) - 1);
            }
            columns[row + 1] = cubic(xs[0], xs[1], xs[2], xs[3], tx);
        }
        // The result is clamped to 8..250, the same range apply uses for target heights.
        return Math.max(8, Math.min(250, cubic(
                columns[0], columns[1], columns[2], columns[3], tz)));
    }

    public static void apply(WorldGenRegion region, ChunkAccess chunk, ChunkGenerator generator) {
        // Only non-legacy chunks of The Sift made by a noise generator, not yet revised, not yet
        // at status f_62322_ and with an empty m_5928_ result are reshaped.
        if (!region.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                || SiftTerrainUpgrade.legacy(chunk)
                || !(generator instanceof NoiseBasedChunkGenerator noise)
                || SiftTerrainUpgrade.data(chunk).theSift$surfaceRevision() > 0
                || chunk.m_6415_().m_62427_(ChunkStatus.f_62322_)
                || !chunk.m_5928_().isEmpty()) {
            return;
        }
        var edge = profile(region, chunk);
        if (edge.length == 0) {
            return;
        }

        var cache = new HashMap<Long, Integer>();
        var pos = new BlockPos.MutableBlockPos();
        var original = new BlockState[256];
        for (var z = 0; z < 16; z++) {
            for (var x = 0; x < 16; x++) {
                var index = (z << 4 | x) * STRIDE;
                var wx = chunk.m_7697_().m_45604_() + x;
                var wz = chunk.m_7697_().m_45605_() + z;
                var distance = edge[index + 1];
                // Columns at or beyond RANGE keep their generated terrain.
                if (distance >= RANGE) {
                    continue;
                }

                var beforeHeight = SiftTerrainUpgrade.surface(chunk, wx, wz);
                var ratio = distance / RANGE;
                // Moves from the blended border height toward the generator's interpolated surface
                // as distance grows; at 56 blocks the ratio is 0.5 and the target lies halfway.
                var targetSurface = edge[index + 4]
                        + (rawSurface(region, noise, wx, wz, cache) - edge[index + 4]) * smooth(ratio);
                // Weight is 1 up to 40 blocks and falls to 0 at 112; at 76 blocks it is 0.5, so
                // the column moves halfway to the target.
                var targetWeight = 1 - smooth((distance - 40) / 72);
                var afterHeight = (int) Math.round(Math.max(8, Math.min(250,
                        beforeHeight + (targetSurface - beforeHeight) * targetWeight)));
                var shift = afterHeight - beforeHeight;
                // Columns whose current surface is at or below 4 are left as they are.
                if (beforeHeight <= 4) {
                    continue;
                }

                // Stretch the column between floor and the surface so it rises or sinks to the new height.
                var floor = Math.max(4, Math.min(beforeHeight, afterHeight)
                        - Math.max(24, Math.abs(shift) * 2));
                // Copying the column first keeps reads unaffected by writes made lower in the same
                // pass.
                for (var y = 0; y < 256; y++) {
                    original[y] = chunk.m_8055_(pos.m_122178_(wx, y, wz));
                }
                // Border columns are rewritten from y 5 so every height can be matched to the
                // legacy column.
                var lowestWrite = distance < 1E-6 ? 4 : floor;
                for (var y = lowestWrite + 1; y < 256; y++) {
                    // Below the floor blocks stay put, between floor and afterHeight they are
                    // stretched from floor..beforeHeight, and above they move by shift; with floor
                    // 46, before 70 and after 80, y 63 reads from 58 and y 90 from 80.
                    var source = y <= floor ? y : y <= afterHeight
                            ? floor + (double) ((y - floor) * (beforeHeight - floor)) / (afterHeight - floor)
                            : y - shift;
                    var sourceY = (int) Math.round(source);
                    var state = sourceY < 0 || sourceY >= 256 ? Blocks.f_50016_.m_49966_()
                            : original[sourceY];
                    if (distance < 1E-6) {
                        // Right at the border, match solids, air and fluids of the adjacent legacy column.
                        var sourceChunk = region.m_6325_((int) edge[index + 2] >> 4, (int) edge[index + 3] >> 4);
                        var old = sourceChunk.m_8055_(new BlockPos((int) edge[index + 2], y, (int) edge[index + 3]));
                        // Where the legacy column has terrain and the remapped block is not
                        // terrain, the generator's configured block fills in; in the reverse case
                        // the legacy non-terrain state is copied so the seam lines up block for
                        // block.
                        if (SiftTerrainUpgrade.isTerrain(old) && !SiftTerrainUpgrade.isTerrain(state)) {
                            state = noise.m_224341_().m_203334_().f_64440_();
                        } else if ((old.m_60795_() || !old.m_60819_().m_76178_()) && SiftTerrainUpgrade.isTerrain(state)) {
                            state = old.m_60819_().m_76178_() ? Blocks.f_50016_.m_49966_()
                                    : old.m_60819_().m_76188_();
                        }
                    }
                    // Only changed states are written, compared by reference.
                    if (state != original[y]) {
                        chunk.m_6978_(pos.m_122178_(wx, y, wz), state, false);
                    }
                }
            }
        }

        // Both generation heightmaps are cleared to zeroed arrays and recomputed because column
        // heights have changed.
        var heightmaps = EnumSet.of(Heightmap.Types.WORLD_SURFACE_WG, Heightmap.Types.OCEAN_FLOOR_WG);
        for (var type : heightmaps) {
            chunk.m_6511_(type, new long[chunk.m_6005_(type).m_64239_().length]);
        }
        Heightmap.m_64256_(chunk, heightmaps);
        // Set last, so a chunk is marked only after every column has been processed.
        SiftTerrainUpgrade.data(chunk).theSift$surfaceRevision(REVISION);
    }

    public static boolean protects(WorldGenRegion region, ChunkAccess chunk, BlockPos pos, boolean removesGround) {
        var edge = profile(region, chunk);
        if (edge.length == 0) {
            return false;
        }
        // Uses the low four bits of the position, matching profile's (z * 16 + x) * STRIDE layout.
        var index = ((pos.m_123343_() & 15) * 16 + (pos.m_123341_() & 15)) * STRIDE;
        var distance = edge[index + 1];
        // Only columns within 48 blocks of legacy terrain are protected.
        if (distance >= RANGE * 3D / 7) {
            return false;
        }
        // On the seam, removing ground is refused where the legacy column has terrain at this
        // height, and adding ground where it has empty or fluid space.
        if (distance < 1E-6) {
            var source = region.m_6325_((int) edge[index + 2] >> 4, (int) edge[index + 3] >> 4);
            var old = source.m_8055_(new BlockPos((int) edge[index + 2], pos.m_123342_(), (int) edge[index + 3]));
            if (removesGround && SiftTerrainUpgrade.isTerrain(old)) {
                return true;
            }
            if (!removesGround && (old.m_60795_() || !old.m_60819_().m_76178_())) {
                return true;
            }
        }
        var surface = edge[index + 4];
        // Protection depth grows quadratically: 0 at the seam, 25 at 10 blocks and 80 at 20
        // blocks.
        var depth = distance + .15 * distance * distance;
        // Removal is refused at or below surface minus depth; placement is refused above surface
        // plus depth.
        return removesGround ? pos.m_123342_() <= surface - depth : pos.m_123342_() > surface + depth;
    }
}
