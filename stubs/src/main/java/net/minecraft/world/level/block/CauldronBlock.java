// Stand-in for the host (Minecraft 1.20.1): the empty cauldron. A drip reaches it, but the stand-in has no water or
// lava cauldron for it to become.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class CauldronBlock extends AbstractCauldronBlock {
    public CauldronBlock(BlockBehaviour.Properties properties) {
        super(properties, Map.of());
    }

    @Override
    public boolean m_142596_(BlockState state) {
        return false;
    }

    @Override
    protected boolean m_142087_(Fluid fluid) {
        // This accepts a drip of any fluid, unlike Minecraft, which accepts only water and lava.
        return true;
    }

    @Override
    protected void m_142310_(BlockState state, Level level, BlockPos pos, Fluid fluid) {
    }
}
