/*
 * Scatters small plant patches over cave floor positions passed in by the caller, and returns
 * whether any block was set. decorate groups the floor into height bands. In each band it picks up
 * to three spaced garden centres, chooses one species per garden and plants several of it one
 * block above nearby floor cells.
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

final class SiftslateCavePlants {
    private SiftslateCavePlants() {
    }

    static boolean decorate(WorldGenLevel level, RandomSource random, List<BlockPos> floor) {
        // Group floor positions into horizontal bands 14 blocks tall.
        Map<Integer, List<BlockPos>> bands = new TreeMap<>();
        // Floor division keeps negative heights in their own band: y = -1 gives band -1, y = 13
        // band 0 and y = 14 band 1.
        for (BlockPos pos : floor) bands.computeIfAbsent(Math.floorDiv(pos.m_123342_(), 14), ignored -> new ArrayList<>()).add(pos);
        boolean changed = false;
        for (List<BlockPos> positions : bands.values()) {
            if (positions.size() < 4) continue;
            Map<Long, BlockPos> floorBySurface = new HashMap<>();
            for (BlockPos pos : positions) floorBySurface.put(pos.m_121878_(), pos);
            List<BlockPos> centres = new ArrayList<>();
            // One extra garden per 96 floor positions, capped at three: 50 positions give 1, 100
            // give 2, 200 give 3.
            int gardens = Math.min(3, 1 + positions.size() / 96);
            for (int garden = 0; garden < gardens; garden++) {
                BlockPos centre = null;
                // Up to 24 random picks; a candidate is kept only if its horizontal squared
                // distance to every earlier centre is at least 36, so centres are 6 or more blocks
                // apart, otherwise the garden is skipped.
                for (int attempt = 0; attempt < 24 && centre == null; attempt++) {
                    BlockPos candidate = positions.get(random.m_188503_(positions.size()));
                    boolean spaced = true;
                    for (BlockPos other : centres) {
                        int dx = other.m_123341_() - candidate.m_123341_(), dz = other.m_123343_() - candidate.m_123343_();
                        if (dx * dx + dz * dz < 36) spaced = false;
                    }
                    if (spaced) centre = candidate;
                }
                if (centre == null) continue;
                centres.add(centre);
                // A roll of 0 to 99 gives 62% stalks, 18% dry sprouts, 14% healthy sprouts and 2%
                // for each overgrown plant.
                int species = random.m_188503_(100);
                Block plant = species < 62 ? ModBlocks.SIFTSLATE_STALKS
                        : species < 80 ? ModBlocks.DRY_HEALTHY_SCULK_SPROUTS
                        : species < 94 ? ModBlocks.HEALTHY_SCULK_SPROUTS
                        : species < 96 ? ModBlocks.OVERGROWN_FRONDS
                        : species < 98 ? ModBlocks.OVERGROWN_CHARD : ModBlocks.OVERGROWN_STALKS;
                int placed = 0, target = 4 + random.m_188503_(4);
                for (int attempt = 0; attempt < 48 && placed < target; attempt++) {
                    // Each axis offset is the difference of two rolls of 0 to 3, so it runs from
                    // -3 to 3 and is most often 0.
                    int x = centre.m_123341_() + random.m_188503_(4) - random.m_188503_(4);
                    int z = centre.m_123343_() + random.m_188503_(4) - random.m_188503_(4);
                    for (int candidateY : new int[] { 0, 1, -1 }) {
                        BlockPos surface = floorBySurface.get(BlockPos.m_121882_(x, centre.m_123342_() + candidateY, z));
                        if (surface == null) continue;
                        BlockPos cell = surface.m_7494_();
                        BlockState state = plant.m_49966_();
                        // The cell above the floor must be empty and writable in this step, and
                        // the plant must be able to survive there; a cell planted on an earlier
                        // try is no longer empty.
                        if (level.m_46859_(cell) && level.m_180807_(cell) && state.m_60710_(level, cell)) {
                            level.m_7731_(cell, state, 2);
                            changed = true;
                            placed++;
                            break;
                        }
                    }
                }
            }
        }
        return changed;
    }
}
