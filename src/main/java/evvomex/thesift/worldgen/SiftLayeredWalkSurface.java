/*
 * Finds a place to stand in a block column: findFeet searches heights outward from a reference Y
 * and hands each candidate to canStand.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public final class SiftLayeredWalkSurface {
    private SiftLayeredWalkSurface() {
    }

    /**
     * Returns null if the reference spot is unloaded or no height fits. Upward wins ties, so
     * referenceY 64 with range 2 tests 64, 65, 63, 66, 62, and distance 0 is tested once.
     */
    public static BlockPos findFeet(LevelReader level, int x, int z, int referenceY, int range, int headroom) {
        if (!level.m_46805_(new BlockPos(x, referenceY, z))) {
            return null;
        }
        for (int distance = 0; distance <= range; distance++) {
            BlockPos higher = new BlockPos(x, referenceY + distance, z);
            if (canStand(level, higher, headroom)) {
                return higher;
            }
            if (distance > 0) {
                BlockPos lower = new BlockPos(x, referenceY - distance, z);
                if (canStand(level, lower, headroom)) {
                    return lower;
                }
            }
        }
        return null;
    }

    /**
     * Needs a loaded feet position and a fluid-free block below that passes a shape test. The
     * headroom cells from feet upward must have no fluid and no collision, so headroom 0 checks
     * only the floor.
     */
    public static boolean canStand(LevelReader level, BlockPos feet, int headroom) {
        if (!level.m_46805_(feet) || !level.m_6425_(feet.m_7495_()).m_76178_()
                || !level.m_8055_(feet.m_7495_()).m_60838_(level, feet.m_7495_())) {
            return false;
        }
        for (int dy = 0; dy < headroom; dy++) {
            BlockPos pos = feet.m_6630_(dy);
            if (!level.m_6425_(pos).m_76178_() || !level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }
}
