/*
 * Answers column and floor questions for cave features during world generation. Biome reads go
 * through biome(), which samples at quarter resolution inside a WorldGenRegion. rockTop finds the
 * highest ground under the surface heightmap. surfaceRockBottom turns that into the height where
 * near-surface rules start, and underground, lush and grim compare against it. The floor tests
 * inspect blocks around a floor position to decide how much support and headroom it has.
 */
package evvomex.thesift.worldgen;

import java.util.Arrays;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

final class SiftCaveHabitat {
    private SiftCaveHabitat() {}

    static Holder<Biome> biome(WorldGenLevel level, BlockPos pos) {
        // Shifting by 2 gives quarter coordinates, so blocks 36 to 39 all read biome cell 9.
        return level instanceof WorldGenRegion ? level.m_203495_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2)
                : level.m_204166_(pos);
    }

    static int rockTop(WorldGenLevel level, int x, int z) {
        int top = Math.min(level.m_151558_() - 1,
                level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, top, z);
        // Scans at most 49 blocks downward from one below the surface heightmap. If no ground is
        // found, the starting height is returned.
        for (int y = top; y >= Math.max(level.m_141937_(), top - 48); y--) {
            pos.m_142448_(y);
            if (SiftLandmarkTerrain.isGround(level.m_8055_(pos))) return y;
        }
        return top;
    }

    static int surfaceRockBottom(WorldGenLevel level, int x, int z) {
        return surfaceRockBottom(level, x, z, rockTop(level, x, z));
    }

    static int surfaceRockBottom(WorldGenLevel level, int x, int z, int top) {
        // Outside cave biomes the surface rock bottom is simply five below the rock top.
        if (!TheSiftDimension.isCaveBiome(biome(level, new BlockPos(x, top, z)))) return top - 5;
        // Binary search for the highest cave-biome height in this column.
        int low = level.m_141937_() + 5, high = level.m_151558_() - 1;
        while (low < high) {
            // Rounding the midpoint up keeps the search moving when low and high are adjacent: low
            // 10 and high 11 test 11. The search assumes cave biomes fill one band below the
            // non-cave ones.
            int middle = (low + high + 1) >>> 1;
            if (TheSiftDimension.isCaveBiome(biome(level, new BlockPos(x, middle, z)))) low = middle;
            else high = middle - 1;
        }
        // A rock top more than 12 below the cave band's ceiling uses the ceiling instead. With low
        // = 100, top = 80 gives 101 and top = 95 gives 90.
        return top < low - 12 ? low + 1 : top - 5;
    }

    static boolean underground(WorldGenLevel level, BlockPos pos) {
        return pos.m_123342_() < surfaceRockBottom(level, pos.m_123341_(), pos.m_123343_());
    }

    static Holder<Biome> surfaceBiome(WorldGenLevel level, int x, int z) {
        return biome(level, new BlockPos(x, level.m_151558_() - 1, z));
    }

    static boolean lush(WorldGenLevel level, BlockPos pos) {
        return biome(level, pos).m_203565_(TheSiftDimension.OVERGROWN_CAVES) && underground(level, pos);
    }

    static boolean grim(WorldGenLevel level, BlockPos pos) {
        return biome(level, pos).m_203565_(TheSiftDimension.SOULSHALE_CAVES) && underground(level, pos);
    }

    static boolean spaghettiFloor(WorldGenLevel level, BlockPos floor) {
        // A spaghetti floor lies at or below y 40, has two open blocks above it, and has ground
        // somewhere 3 to 18 blocks up as a ceiling.
        if (floor.m_123342_() > 40 || !open(level.m_8055_(floor.m_7494_())) || !open(level.m_8055_(floor.m_6630_(2)))) {
            return false;
        }
        for (int distance = 3; distance <= 18; distance++) {
            if (SiftLandmarkTerrain.isGround(level.m_8055_(floor.m_6630_(distance)))) return true;
        }
        return false;
    }

    private static boolean open(BlockState state) {
        return !SiftLandmarkTerrain.isGround(state) && state.m_60819_().m_76178_()
                && SiftLandmarkTerrain.canReplace(state);
    }

    static boolean plantFloor(WorldGenLevel level, BlockPos floor) {
        if (broadFloor(level, floor)) return true;
        if (!spaghettiFloor(level, floor)
                && !SiftTerrainFeatureMemory.isProtectedTerrain(floor.m_123341_(), floor.m_123342_(), floor.m_123343_())) return false;
        // Past the broad test, the floor must be a spaghetti floor or protected terrain and have
        // ground two blocks down. It also needs two horizontal sides with ground within one block
        // of its height and a fluid-free non-ground block on top. The break counts each side once.
        if (!SiftLandmarkTerrain.isGround(level.m_8055_(floor.m_6625_(2)))) return false;
        int adjacent = 0;
        for (Direction face : Direction.Plane.HORIZONTAL) {
            BlockPos neighbour = floor.m_121945_(face);
            for (int offset = -1; offset <= 1; offset++) {
                BlockPos candidate = neighbour.m_6630_(offset);
                if (SiftLandmarkTerrain.isGround(level.m_8055_(candidate))) {
                    BlockState soil = level.m_8055_(candidate.m_7494_());
                    if (!SiftLandmarkTerrain.isGround(soil) && soil.m_60819_().m_76178_()) {
                        if (++adjacent == 2) return true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    // Outside cave biomes, compares the floor with the median rock top of eight surrounding samples.
    static boolean surfaceTreeFloor(WorldGenLevel level, BlockPos floor) {
        if (TheSiftDimension.isCaveBiome(biome(level, floor))) return false;
        int[] neighbours = new int[8];
        int count = 0;
        for (int[] delta : new int[][]{{-6, 0}, {6, 0}, {0, -6}, {0, 6}, {-4, -4}, {-4, 4}, {4, -4}, {4, 4}}) {
            neighbours[count++] = rockTop(level, floor.m_123341_() + delta[0], floor.m_123343_() + delta[1]);
        }
        // After sorting, index 4 is the upper of the two middle values. With a median of 70,
        // floors from y 58 upward pass.
        Arrays.sort(neighbours);
        return floor.m_123342_() >= neighbours[4] - 12;
    }

    static boolean broadFloor(WorldGenLevel level, BlockPos floor) {
        if (!SiftLandmarkTerrain.isGround(level.m_8055_(floor.m_6625_(2)))) return false;
        int supported = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The diamond with Manhattan distance at most 2 covers 13 columns, and 10 must qualify.
        // Each column counts once, at the first of dy 1, 0, -1 where ground sits on ground with a
        // fluid-free non-ground block directly on top.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            if (Math.abs(dx) + Math.abs(dz) > 2) continue;
            for (int dy = 1; dy >= -1; dy--) {
                pos.m_122178_(floor.m_123341_() + dx, floor.m_123342_() + dy, floor.m_123343_() + dz);
                if (SiftLandmarkTerrain.isGround(level.m_8055_(pos))
                        && SiftLandmarkTerrain.isGround(level.m_8055_(pos.m_122184_(0, -1, 0)))) {
                    BlockState above = level.m_8055_(pos.m_122184_(0, 2, 0));
                    if (!SiftLandmarkTerrain.isGround(above) && above.m_60819_().m_76178_()) {
                        if (++supported == 10) return true;
                        break;
                    }
                }
            }
        }
        return false;
    }
}
