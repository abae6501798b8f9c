/*
 * A static hook with a single listener: the renderer calls update with a Singer and its held soul
 * position, and the last installed consumer receives it. Until then, calls are dropped.
 */
package evvomex.thesift.client.light;

import java.util.function.BiConsumer;

import evvomex.thesift.entity.SingerEntity;

import net.minecraft.world.phys.Vec3;

/**
 * Hands the Singer renderer's held soul position to the soul lights; nothing listens until they install.
 */
public final class SingerSoulLightBridge {
    private static BiConsumer<SingerEntity, Vec3> listener = (singer, pos) -> {};

    private SingerSoulLightBridge() {}

    public static void install(BiConsumer<SingerEntity, Vec3> consumer) {
        // Replaces any earlier consumer; there is never more than one listener.
        listener = consumer;
    }

    public static void update(SingerEntity singer, Vec3 pos) {
        listener.accept(singer, pos);
    }
}
