// Stand-in for the host (Minecraft 1.20.1): one 16-block-high section of a chunk.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final PalettedContainer<BlockState> states = new PalettedContainer<>(Blocks.f_50016_.m_49966_());
    private int nonEmptyBlockCount;

    public BlockState m_62982_(int x, int y, int z) {
        return states.m_63087_(x, y, z);
    }

    /**
     * Only the non-air count is kept here, while Minecraft also counts ticking blocks and ticking
     * fluids.
     */
    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        BlockState old = states.m_63091_(x, y, z, state);
        if (!old.m_60795_()) nonEmptyBlockCount--;
        if (!state.m_60795_()) nonEmptyBlockCount++;
        return old;
    }

    /** Whether any state of the section may pass; the stand-in looks at every block. */
    public boolean m_63002_(Predicate<BlockState> predicate) {
        for (int i = 0; i < 4096; i++) if (predicate.test(m_62982_(i & 15, i >> 8, i >> 4 & 15))) return true;
        return false;
    }

    public boolean m_188008_() {
        return nonEmptyBlockCount == 0;
    }

    public PalettedContainer<BlockState> m_63019_() {
        return states;
    }
}
