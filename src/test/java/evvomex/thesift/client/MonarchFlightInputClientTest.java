/*
 * Checks that pressing jump while gliding in a Monarch elytra reaches the server and starts the
 * Monarch flight boost. The elytra is put on both the client's player and the server's player and
 * gliding is started on both, so the two sides agree before any input. The test then ticks the
 * shared client once without jump and once with it. It reads the flight state the server player
 * exposes through MonarchFlightAccess, and puts both players back where they stood.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MonarchFlightInputClientTest {
    @Test
    void jumpPressedWhileGlidingReachesTheServerAndStartsTheBoost() {
        LocalPlayer local = ClientTestLaunch.CLIENT.client.f_91074_;
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        // Index 0 holds the client player's position and index 1 the server player's, matching the
        // gliders array used below to restore them.
        Vec3[] was = {local.m_20182_(), player.m_20182_()};
        for (Player glider : new Player[] {local, player}) {
            glider.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.MONARCH_ELYTRA));
            glider.m_36320_();
        }
        ClientTestLaunch.CLIENT.tick(1);
        // A tick spent gliding without the jump key leaves the boost off, so gliding alone does
        // not start it.
        assertFalse(((MonarchFlightAccess) player).theSift$monarchFlight().active());

        ClientTestLaunch.CLIENT.client.f_91066_.f_92089_.m_7249_(true);
        ClientTestLaunch.CLIENT.tick(1);
        // Only the client's key state changed, so the server's flight turning active shows that
        // the input crossed over.
        assertTrue(((MonarchFlightAccess) player).theSift$monarchFlight().active());
        // Back on foot where they stood, so later tests find the players as the start left them.
        ClientTestLaunch.CLIENT.client.f_91066_.f_92089_.m_7249_(false);
        Player[] gliders = {local, player};
        for (int i = 0; i < gliders.length; i++) {
            gliders[i].m_36321_();
            gliders[i].m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            gliders[i].m_6034_(was[i].f_82479_, was[i].f_82480_, was[i].f_82481_);
        }
    }
}
