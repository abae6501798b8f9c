/*
 * Drives MonarchFlight with real server players on the shared test server, and reaches each
 * player's flight state by casting the player to MonarchFlightAccess. The first test loads a
 * cooldown and follows it onto the item cooldowns, then has the player leave and a second player
 * object join in its place. The second test flies two gliders side by side with jump held. One is
 * a control whose elytra counts as broken, and the healthy glider's peak height is compared with
 * the flight's ceiling.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class MonarchFlightTest {
    @Test
    void cooldownIsSavedAndLoadedWithThePlayerAndStartsOnItsNextServerTick() {
        MinecraftServer server = TestLaunch.LAUNCHER.server;
        ServerPlayer player = new ServerPlayer(server, server.m_129783_());
        server.m_6846_().placeNewPlayer(player);
        ((MonarchFlightAccess) player).theSift$monarchFlight().loadCooldown(150);
        // One tick runs before the check, because a loaded cooldown of 150 is only expected on the
        // item cooldowns after the next server tick.
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(player.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));

        // The first player leaves, and back is set up from player before it is placed. The
        // cooldown saved on leaving is therefore loaded into back when it joins.
        server.m_6846_().m_11286_(player);
        ServerPlayer back = new ServerPlayer(server, server.m_129783_());
        back.m_20084_(player.m_20148_());
        server.m_6846_().placeNewPlayer(back);
        // Right after joining, the loaded cooldown is not yet on back's item cooldowns; only the
        // tick below puts it there.
        assertFalse(back.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(back.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));
    }

    @Test
    void aGliderHoldingJumpRisesToTheCeilingThenCoastsButNotOnABrokenElytra() {
        MinecraftServer server = TestLaunch.LAUNCHER.server;
        ServerPlayer[] gliders = {new ServerPlayer(server, server.m_129783_()), new ServerPlayer(server, server.m_129783_())};
        for (ServerPlayer glider : gliders) {
            server.m_6846_().placeNewPlayer(glider);
            glider.m_6034_(-6100.5D, 200.0D, 4100.5D);
            glider.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.MONARCH_ELYTRA));
            glider.m_36320_();
        }
        // Only the second glider's chest stack gets m_41721_(431), which makes it the
        // broken-elytra control of the test name; it must end below its starting height of 200.
        gliders[1].m_6844_(EquipmentSlot.CHEST).m_41721_(431);
        TestLaunch.LAUNCHER.tick(1);
        // Jump is reported as held once, after a first tick, and stays held for the whole 60-tick
        // loop because updateInput is not called again.
        for (ServerPlayer glider : gliders) ((MonarchFlightAccess) glider).theSift$monarchFlight().updateInput(glider, true);
        MonarchFlight flight = ((MonarchFlightAccess) gliders[0]).theSift$monarchFlight();
        double top = 0.0D;
        boolean coasted = false;
        // top keeps the highest Y the healthy glider reaches, and coasted records whether its
        // flight reported coasting in any tick.
        for (int tick = 0; tick < 60; tick++) {
            TestLaunch.LAUNCHER.tick(1);
            top = Math.max(top, gliders[0].m_20186_());
            coasted |= flight.coasting();
        }
        // The gliders leave before the assertions run, so a failing assertion still does not leave
        // them on the shared server.
        for (ServerPlayer glider : gliders) server.m_6846_().m_11286_(glider);
        // The peak must equal the ceiling within 1.0E-3, so the climb has to stop at the ceiling
        // and not pass it.
        assertEquals(flight.ceiling(), top, 1.0E-3);
        assertTrue(coasted);
        assertTrue(gliders[1].m_20186_() < 200.0D);
    }
}
