// Stand-in for the host (Minecraft 1.20.1): draws blocks into a chunk section's buffers; here only fluids, through the liquid renderer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class BlockRenderDispatcher {
    private final LiquidBlockRenderer f_110901_ = new LiquidBlockRenderer();

    public void m_234363_(BlockPos pos, BlockAndTintGetter level, VertexConsumer buffer, BlockState blockState, FluidState fluidState) {
        f_110901_.m_234369_(level, pos, buffer, blockState, fluidState);
    }
}
