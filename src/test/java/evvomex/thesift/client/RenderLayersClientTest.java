/*
 * Checks the render layers the client gives mod blocks and fluids: ichor and its glass pane are
 * drawn translucent, and the coral bush is cut out. Each assert compares the layer
 * ItemBlockRenderTypes returns for a default state with the expected layer.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;

import org.junit.jupiter.api.Test;

class RenderLayersClientTest {
    private final Minecraft client = ClientTestLaunch.CLIENT.client;

    @Test
    void ichorAndItsGlassAreDrawnTranslucentAndTheModsPlantsCutOut() {
        // The flowing ichor fluid is checked through its default fluid state and not a block
        // state.
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.m_109287_(ModFluids.FLOWING_ICHOR.get().m_76145_()));
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.m_109282_(ModBlocks.ICHOR_GLASS_PANE.m_49966_()));
        assertEquals(RenderType.m_110457_(), ItemBlockRenderTypes.m_109282_(ModBlocks.CORAL_BUSH.m_49966_()));
    }
}
