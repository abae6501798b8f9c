// Stand-in for the host (Minecraft 1.20.1): a dispenser at a position of a level, centred in its block.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSourceImpl implements BlockSource {
    private final ServerLevel level;
    private final BlockPos pos;

    public BlockSourceImpl(ServerLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    @Override
    public double m_7096_() {
        return pos.m_123341_() + 0.5D;
    }

    @Override
    public double m_7098_() {
        return pos.m_123342_() + 0.5D;
    }

    @Override
    public double m_7094_() {
        return pos.m_123343_() + 0.5D;
    }

    @Override
    public BlockPos m_7961_() {
        return pos;
    }

    @Override
    public BlockState m_6414_() {
        return level.m_8055_(pos);
    }

    @Override
    public ServerLevel m_7727_() {
        return level;
    }
}
