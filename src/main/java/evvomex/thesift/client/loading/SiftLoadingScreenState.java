/*
 * Static record of one client portal transition. begin stores the source dimension, the rift flag
 * and a System.nanoTime start, and marks the transition active. clear resets all of these except
 * the start time. isOlderThanSeconds measures from that start and is false whenever the transition
 * is inactive.
 */
package evvomex.thesift.client.loading;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The client's portal transition in progress: where it started, whether it is a rift's, and
 * when it began.
 */
public final class SiftLoadingScreenState {
    private static ResourceKey<Level> source;
    private static boolean rift;
    private static long startNanos;
    private static boolean active;

    private SiftLoadingScreenState() {}

    public static void begin(ResourceKey<Level> sourceDimension, boolean riftTransition) {
        source = sourceDimension;
        rift = riftTransition;
        // nanoTime is used only for elapsed time, not wall-clock time, so it is compared only with
        // later readings.
        startNanos = System.nanoTime();
        active = true;
    }

    public static void clear() {
        active = false;
        source = null;
        rift = false;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isRift() {
        return rift;
    }

    public static ResourceKey<Level> sourceDimension() {
        return source;
    }

    public static boolean isOlderThanSeconds(double seconds) {
        // Example: 1.5 becomes 1.5e9 nanoseconds, so the result turns true only once more than 1.5
        // seconds have passed since begin.
        return active && System.nanoTime() - startNanos > seconds * 1.0E9D;
    }
}
