package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MonarchFlightTest {
    @Test
    void cooldownIsSavedAndLoadedWithThePlayerAndStartsOnItsNextServerTick() {
        MinecraftServer server = TestLaunch.LAUNCHER.server;
        ServerPlayer player = new ServerPlayer(server, server.m_129783_());
        server.m_6846_().placeNewPlayer(player);
        ((MonarchFlightAccess) player).theSift$monarchFlight().loadCooldown(150);
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(player.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));

        server.m_6846_().m_11286_(player);
        ServerPlayer back = new ServerPlayer(server, server.m_129783_());
        back.m_20084_(player.m_20148_());
        server.m_6846_().placeNewPlayer(back);
        assertFalse(back.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(back.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA));
    }
}
