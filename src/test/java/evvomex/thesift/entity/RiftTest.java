/*
 * Checks how RiftEntity and MiniRiftEntity open over their first ticks, as read through
 * getOpenScale.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class RiftTest {
    @Test
    void riftsOpenOverTheirFirstTicks() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        RiftEntity rift = ModEntities.RIFT.m_20615_(level);
        MiniRiftEntity mini = ModEntities.MINI_RIFT.m_20615_(level);
        // Away from the logged-in player at the origin, which an open rift would take into The Sift.
        rift.configure(new BlockPos(700, 70, 700), true, true, 0, Long.MAX_VALUE);
        level.m_7967_(rift);
        level.m_7967_(mini);
        // The scale starts at 0, is 0.5 after 10 ticks and 1.0 after 20, which fits a rise of 1/20
        // per tick.
        assertEquals(0.0F, rift.getOpenScale(0.0F));
        TestLaunch.LAUNCHER.tick(10);
        assertEquals(0.5F, rift.getOpenScale(0.0F), 1.0E-6);
        // The mini rift is only required to be partly open at 10 ticks, strictly between 0 and 1.
        assertTrue(mini.getOpenScale(0.0F) > 0.0F && mini.getOpenScale(0.0F) < 1.0F);
        TestLaunch.LAUNCHER.tick(10);
        assertEquals(1.0F, rift.getOpenScale(0.0F));
        // By 20 ticks the mini rift is fully open, even when read with a partial argument of 0.5.
        assertEquals(1.0F, mini.getOpenScale(0.5F));
        rift.m_146870_();
        mini.m_146870_();
    }
}
