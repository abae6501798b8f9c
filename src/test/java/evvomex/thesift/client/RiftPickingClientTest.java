/*
 * Checks that a rift entity can be picked under the crosshair only while the client's player is in
 * creative mode. The test reads the pick result for a fresh rift before and during a switch of the
 * player's ability flag.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.RiftEntity;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class RiftPickingClientTest {
    @Test
    void onlyACreativePlayerPicksARiftUnderTheCrosshair() {
        Minecraft client = ClientTestLaunch.CLIENT.client;
        RiftEntity rift = ModEntities.RIFT.m_20615_(client.f_91073_);
        // The flag is still off here, so the rift cannot be picked.
        assertFalse(rift.m_6087_());
        client.f_91074_.m_150110_().f_35937_ = true;
        try {
            assertTrue(rift.m_6087_());
        } finally {
            // The finally block turns the flag off again even if the assert fails, so later tests
            // do not run with creative abilities.
            client.f_91074_.m_150110_().f_35937_ = false;
        }
    }
}
