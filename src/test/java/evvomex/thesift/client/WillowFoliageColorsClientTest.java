/*
 * Checks the client's tint for willow foliage: tint index 1 gives grey when there is no level or
 * position, and index 0 gives white, which leaves the texture unchanged.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.client.color.block.BlockColors;

import org.junit.jupiter.api.Test;

class WillowFoliageColorsClientTest {
    @Test
    void theSideTintOfWillowFoliageIsGreyWithoutALevelAndWhiteForOtherIndices() {
        BlockColors colors = ClientTestLaunch.CLIENT.client.m_91298_();
        // Level and position are both null, so this is the colour used when no world is around,
        // 0xCCCCCC.
        assertEquals(0xCCCCCC, colors.m_92577_(ModBlocks.ASH_WILLOW_FOLIAGE.m_49966_(), null, null, 1));
        assertEquals(0xFFFFFF, colors.m_92577_(ModBlocks.OVERGROWN_WILLOW_FOLIAGE.m_49966_(), null, null, 0));
    }
}
