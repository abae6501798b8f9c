// Stand-in for the host (Minecraft 1.20.1): what spreads a sculk catalyst's charge, a cursor holding the charge at a
// block; a level's spreader pays 10 charge for a growth. The cursors' moving and decay are not run here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;

public class SculkSpreader {
    private final boolean f_222238_;
    private final int f_222240_;

    private SculkSpreader(boolean worldgen, int growthSpawnCost) {
        this.f_222238_ = worldgen;
        this.f_222240_ = growthSpawnCost;
    }

    public static SculkSpreader m_222254_() {
        return new SculkSpreader(false, 10);
    }

    public boolean m_222282_() {
        return f_222238_;
    }

    public int m_222278_() {
        return f_222240_;
    }

    public static class ChargeCursor {
        private final BlockPos f_222288_;
        private final int f_222289_;

        public ChargeCursor(BlockPos pos, int charge) {
            this.f_222288_ = pos;
            this.f_222289_ = charge;
        }

        public BlockPos m_222304_() {
            return f_222288_;
        }

        public int m_222341_() {
            return f_222289_;
        }
    }
}
