package evvomex.thesift.client;

import evvomex.thesift.client.map.SiftMapClientColors;
import evvomex.thesift.network.MapColorsPayload;

/**
 * Joins the client's side of the rifts, portals and maps; runs once, from client setup.
 */
public final class RiftClientInitializer {
    private static boolean initialized;

    private RiftClientInitializer() {}

    public static void initialize() {
        if (initialized) return;
        initialized = true;
        MapColorsPayload.clientHandler = SiftMapClientColors::accept;
    }
}
