/*
 * Client store of exact per-pixel colours, keyed by map id. Payloads fill or clear an entry, and
 * get reads one pixel. Where a map has no entry or the pixel holds 0, get falls back to the
 * caller's colour.
 */
package evvomex.thesift.client.map;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.network.MapColorsPayload;

/**
 * The exact ARGB colours the server sent for the maps' Sift pixels, by map id; 0 means none.
 */
public final class SiftMapClientColors {
    private static final Map<Integer, int[]> COLORS = new HashMap<>();

    private SiftMapClientColors() {}

    /** Four big-endian bytes a pixel, row by row (x + y * 128); an empty payload clears the map's colours. */
    public static void accept(MapColorsPayload payload) {
        if (payload.colors().length == 0) {
            COLORS.remove(payload.mapId());
            return;
        }
        // Dividing by 4 rounds down, so trailing bytes are ignored. ByteBuffer reads big-endian by
        // default, so bytes FF 11 22 33 become 0xFF112233.
        int[] pixels = new int[payload.colors().length / 4];
        ByteBuffer.wrap(payload.colors()).asIntBuffer().get(pixels);
        // A later payload for the same id replaces the whole array.
        COLORS.put(payload.mapId(), pixels);
    }

    public static int get(int mapId, int x, int y, int fallback) {
        int[] pixels = COLORS.get(mapId);
        // Rows are 128 pixels wide: pixel (3, 2) is index 3 + 2 * 128 = 259.
        int color = pixels == null ? 0 : pixels[x + y * 128];
        return color == 0 ? fallback : color;
    }
}
