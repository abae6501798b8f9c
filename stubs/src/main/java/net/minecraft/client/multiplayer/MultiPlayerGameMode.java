// Stand-in for the host (Minecraft 1.20.1): the client player's actions on the world; breaking a block lets the block know its
// player will destroy it, then clears it (the server is not told here).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class MultiPlayerGameMode {
    private final Minecraft f_105189_;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.f_105189_ = minecraft;
    }

    public boolean m_105267_(BlockPos pos) {
        ClientLevel level = f_105189_.f_91073_;
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        state.m_60734_().m_5707_(level, pos, state, f_105189_.f_91074_);
        // Clears to air even where there was a fluid; the game leaves the fluid in its place.
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
    }
}
