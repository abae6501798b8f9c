/*
 * Holds one map's Sift pixel colours as an int array. The array is empty until the first set call,
 * or until load gives it data. set allocates 128 × 128 entries and writes at x + z × 128. snapshot
 * and send both go through the same all-zero test, so a layer whose pixels are all zero travels as
 * an empty payload.
 */
package evvomex.thesift.map;

import java.nio.ByteBuffer;
import java.util.Arrays;

import evvomex.thesift.network.MapColorsPayload;

import net.minecraft.server.level.ServerPlayer;

/**
 * The exact ARGB colour of each map pixel drawn in a private Sift colour; 0 means none.
 */
public final class SiftMapLayer {
    /**
     * The empty array means no colour has been set or loaded, and it costs nothing for maps
     * without Sift pixels.
     */
    private int[] colors = new int[0];

    public void load(int[] data) {
        // A copy is kept, so later changes to the caller's array do not reach this layer.
        colors = data.clone();
    }

    /** Sets the pixel at x + z * 128; an empty layer is made whole first. */
    public void set(int x, int z, int color) {
        if (colors.length == 0) colors = new int[128 * 128];
        // Example: x 5 and z 2 write index 5 + 2 × 128 = 261.
        colors[x + z * 128] = color;
    }

    /** Empty when no pixel holds a colour. */
    public int[] snapshot() {
        // The clone keeps the returned array apart from the live one. A layer whose pixels were
        // all set back to 0 also yields an empty array.
        return Arrays.stream(colors).allMatch(color -> color == 0) ? new int[0] : colors.clone();
    }

    /** Sends the layer as four big-endian bytes a pixel; an empty layer clears the client's copy. */
    public void send(ServerPlayer player, int mapId) {
        int[] snapshot = snapshot();
        // A full layer of 16384 pixels needs 65536 bytes, and an empty one needs 0.
        ByteBuffer bytes = ByteBuffer.allocate(snapshot.length * 4);
        // The int view writes into the same backing array that array() returns, in the buffer's
        // default big-endian order.
        bytes.asIntBuffer().put(snapshot);
        MapColorsPayload.send(player, mapId, bytes.array());
    }
}
