/*
 * Scatters plant patches and surface decoration over a list of floor positions during world
 * generation. Floors are split into height bands. In each band, three patch passes place overgrown
 * fronds, chard and stalks, and then every floor is handed to SiftSurfaceDecorator. The result
 * tells whether any step changed the level.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class SiftClearingPlants {
    private SiftClearingPlants() {
    }

    /**
     * Returns true if any patch pass or any surface decoration placed something; an empty list
     * makes no bands and returns false.
     */
    static boolean decorate(WorldGenLevel level, RandomSource random, List<BlockPos> floors) {
        boolean changed = false;
        // Group floors into vertical bands of 14 blocks so patches stay on one level.
        Map<Integer, List<BlockPos>> layers = new TreeMap<>();
        for (BlockPos floor : floors) {
            // floorDiv rounds toward negative infinity, so y 13 is band 0, y 14 is band 1 and y -1
            // is band -1; the TreeMap then visits bands from lowest to highest.
            int layer = Math.floorDiv(floor.m_123342_(), 14);
            layers.computeIfAbsent(layer, ignored -> new ArrayList<>()).add(floor);
        }
        for (List<BlockPos> layerFloors : layers.values()) {
            // This band's floors keyed by packed position, so a patch attempt finds its support
            // with one lookup and misses any floor outside the band.
            Map<Long, BlockPos> byXZ = new HashMap<>();
            for (BlockPos floor : layerFloors)
                byXZ.put(floor.m_121878_(), floor);
            // The passes run in this order on the same level, so each later pass and the decorator
            // see plants placed by earlier ones; the last two arguments are patch count and
            // attempts per patch.
            changed |= patches(level, random, layerFloors, byXZ, ModBlocks.OVERGROWN_FRONDS, 8, 48);
            changed |= patches(level, random, layerFloors, byXZ, ModBlocks.OVERGROWN_CHARD, 5, 34);
            changed |= patches(level, random, layerFloors, byXZ, ModBlocks.OVERGROWN_STALKS, 3, 26);
            for (BlockPos floor : layerFloors) {
                changed |= SiftSurfaceDecorator.decorate(level, random, floor, 1f);
            }
        }
        return changed;
    }

    private static boolean patches(WorldGenLevel level, RandomSource random, List<BlockPos> floors,
            Map<Long, BlockPos> byXZ, Block plant, int patches, int attempts) {
        boolean changed = false;
        for (int patch = 0; patch < patches; patch++) {
            // Each band list holds at least one floor, because it was created while adding one, so
            // the bound is positive.
            BlockPos floor = floors.get(random.m_188503_(floors.size()));
            for (int attempt = 0; attempt < attempts; attempt++) {
                // The difference of two draws in 0..4 gives an offset from -4 to 4 that clusters
                // around zero; y uses the same trick for -1 to 1.
                int x = floor.m_123341_() + random.m_188503_(5) - random.m_188503_(5);
                int z = floor.m_123343_() + random.m_188503_(5) - random.m_188503_(5);
                int y = floor.m_123342_() + random.m_188503_(2) - random.m_188503_(2);
                // Attempts that land on no recorded floor are dropped, not retried, so sparse
                // bands get fewer plants.
                BlockPos support = byXZ.get(BlockPos.m_121882_(x, y, z));
                if (support == null)
                    continue;
                BlockPos pos = support.m_7494_();
                BlockState state = plant.m_49966_();
                // The plant goes one block above its support only when the level's checks on that
                // spot pass and the plant's default state can survive there.
                if (level.m_46859_(pos) && level.m_180807_(pos) && state.m_60710_(level, pos)) {
                    level.m_7731_(pos, state, 2);
                    changed = true;
                }
            }
        }
        return changed;
    }
}
