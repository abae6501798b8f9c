/*
 * Checks that the Sift's sky dims its clouds with the Endure tide. The helper sets the Sift
 * level's day time on the server, ticks and renders the client once, then reads the
 * "NightBrightness" uniform of the shader the render left bound. The test moves the player into
 * the Sift first, so the render draws the Sift sky.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.systems.RenderSystem;

import evvomex.thesift.world.SiftLevelState;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class SiftSkyClientTest {
    /**
     * Each call sets its own day time before rendering, so the three calls do not depend on their
     * order.
     */
    private static float cloudNightBrightness(long dayTime) {
        ServerLevel sift = ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        ((SiftLevelState.LevelData) sift.m_6106_()).m_6247_(dayTime);
        ClientTestLaunch.CLIENT.tick(1);
        ClientTestLaunch.CLIENT.render();
        // The uniform is read from the shader left bound after the frame, so this assumes the
        // cloud pass is the last to bind a shader.
        return RenderSystem.getShader().m_173356_("NightBrightness").values[0];
    }

    @Test
    void theSiftSkyDimsItsCloudsThroughTheEndureTide() {
        ServerLevel sift = ClientTestLaunch.CLIENT.launcher.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        ClientTestLaunch.CLIENT.launcher.player.m_8999_(sift, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Calm at noon, full Endure at midnight, and half way through the fade into Endure.
        assertEquals(1.0F, cloudNightBrightness(8000L), 1.0E-6F);
        assertEquals(0.76F, cloudNightBrightness(18000L), 1.0E-6F);
        // At 13499 the value is 0.88, half way from 1.0 down to 0.76 (1.0 − 0.24 / 2).
        assertEquals(0.88F, cloudNightBrightness(13499L), 1.0E-6F);
    }
}
