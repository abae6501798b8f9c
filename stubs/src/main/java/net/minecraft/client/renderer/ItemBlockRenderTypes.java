// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the chunk render layers of blocks and fluids (no chunk is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class ItemBlockRenderTypes {
    public static void setRenderLayer(Block block, RenderType type) {
    }

    public static void setRenderLayer(Fluid fluid, RenderType type) {
    }
}
