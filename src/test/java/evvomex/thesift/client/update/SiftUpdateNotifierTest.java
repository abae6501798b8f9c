/*
 * Tests the update check against a local HTTP server that the static block starts on a free
 * loopback port before any test runs, writing its address into the the_sift.updateApi system
 * property. The server hands back a canned version list that depends on the query. The notifier
 * test builds a client holding a level and a player, then calls tick until a chat message appears.
 * It checks that message's key, version and link, and ticks once more to show no second message is
 * added. The other two tests call ModrinthUpdates.fetch and isNewer directly.
 */
package evvomex.thesift.client.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class SiftUpdateNotifierTest {
    static {
        // Runs once when the class loads, so the server and the property exist before the first
        // test. Port 0 lets the system pick a free port, which is read back through getAddress.
        try {
            // A local stand-in for the version list, newest first as the real service gives it.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/project/the_sift/version", exchange -> {
                // A query naming 1.20.2 gets a single release written as v1.0.11. Any other query
                // gets a beta 2.0.0 listed ahead of a release 1.10.0, so a newer beta has to be
                // passed over in favour of the release.
                byte[] body = (exchange.getRequestURI().getQuery().contains("1.20.2") ? "[{\"version_type\":\"release\",\"version_number\":\"v1.0.11\",\"id\":\"v\"}]"
                        : "[{\"version_type\":\"beta\",\"version_number\":\"2.0.0\",\"id\":\"b\"},"
                        + "{\"version_type\":\"release\",\"version_number\":\"1.10.0\",\"id\":\"r\"}]").getBytes(StandardCharsets.UTF_8);
                // The status is 200 only when the query contains forge and 404 otherwise, with the
                // same body either way; the fabric case below relies on this to see a failed list
                // as no update.
                exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().contains("forge") ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("the_sift.updateApi", "http://127.0.0.1:" + server.getAddress().getPort());
        } catch (IOException e) {
            // A failed bind is rethrown so that the class fails to load, rather than the tests
            // running with no server behind them.
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Minecraft inWorld() {
        Minecraft client = new Minecraft();
        client.f_91073_ = new ClientLevel(Level.f_46428_);
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        return client;
    }

    /**
     * Ticks at most 500 times, 10 ms apart (about five seconds), and stops as soon as the chat
     * list holds a message. On timeout it returns quietly and leaves the size assertion to fail.
     */
    private static void tickUntilDone(SiftUpdateNotifier notifier, Minecraft client) throws InterruptedException {
        for (int i = 0; i < 500 && client.f_91065_.m_93076_().messages.isEmpty(); i++) {
            notifier.tick(client);
            Thread.sleep(10);
        }
    }

    @Test
    void aNewerReleaseIsPostedOnceWithItsPage() throws InterruptedException {
        Minecraft client = inWorld();
        // With 1.9.2 installed and 1.10.0 listed, comparing part by part gives 10 > 9, so the
        // release counts as newer; comparing the strings as text would put 1.10.0 below 1.9.2.
        SiftUpdateNotifier notifier = new SiftUpdateNotifier("1.20.1", "forge", "1.9.2");
        tickUntilDone(notifier, client);
        assertEquals(1, client.f_91065_.m_93076_().messages.size());
        TranslatableContents message = (TranslatableContents) client.f_91065_.m_93076_().messages.get(0).m_214077_();
        assertEquals("message.the_sift.update_available", message.m_237508_());
        assertEquals("1.10.0", message.m_237523_()[0]);
        // The link is built from the release's id r, not from the beta's b.
        assertEquals("https://modrinth.com/mod/the_sift/version/r", ((Component) message.m_237523_()[1]).m_7383_().m_131182_().m_130623_());
        notifier.tick(client);
        assertEquals(1, client.f_91065_.m_93076_().messages.size());
    }

    @Test
    void noUpdateWhenTheReleaseIsNotNewerOrTheListFails() {
        // An installed 1.10.0 equals the newest release, so nothing is offered. The fabric query
        // gets a 404 and so yields no update either.
        assertEquals(Optional.empty(), ModrinthUpdates.fetch("1.20.1", "forge", "1.10.0"));
        assertEquals(Optional.empty(), ModrinthUpdates.fetch("1.20.1", "fabric", "1.0.0"));
        // 1.2 and 1.2.0 compare as equal, so a missing part behaves like zero, while 1.2.1 is
        // newer than 1.2.
        assertFalse(ModrinthUpdates.isNewer("1.2", "1.2.0"));
        assertTrue(ModrinthUpdates.isNewer("1.2.1", "1.2"));
    }

    @Test
    void aReleaseWrittenWithAVIsComparedByItsNumbers() {
        // The listed v1.0.11 is compared as 1.0.11. It is not newer than an installed 1.0.11, but
        // it is newer than 1.0.10, and the returned version keeps its v.
        assertEquals(Optional.empty(), ModrinthUpdates.fetch("1.20.2", "forge", "1.0.11"));
        assertEquals("v1.0.11", ModrinthUpdates.fetch("1.20.2", "forge", "1.0.10").orElseThrow().version());
    }
}
