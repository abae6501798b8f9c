// Stand-in for the host (Minecraft 1.20.1): lava.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public abstract class LavaFluid extends FlowingFluid {
    @Override
    protected void m_6364_(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluid) {
        // This only calls the base here, whereas the game's lava first makes stone where it flows
        // down into water.
        super.m_6364_(level, pos, state, direction, fluid);
    }

    public static class Source extends LavaFluid {
    }
}
