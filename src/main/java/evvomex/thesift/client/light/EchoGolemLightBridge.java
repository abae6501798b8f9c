/*
 * A static hook with a single listener: the renderer calls update with a golem and its soul
 * position, and whatever was installed last receives it. Before install, the default lambda drops
 * the call.
 */
package evvomex.thesift.client.light;

import java.util.function.BiConsumer;

import evvomex.thesift.entity.EchoGolemEntity;

import net.minecraft.world.phys.Vec3;

/**
 * Hands the Echo Golem renderer's soul position to the soul lights; nothing listens until they install.
 */
public final class EchoGolemLightBridge {
    private static BiConsumer<EchoGolemEntity, Vec3> listener = (golem, pos) -> {};

    private EchoGolemLightBridge() {}

    public static void install(BiConsumer<EchoGolemEntity, Vec3> consumer) {
        // Replaces rather than adds, so only the latest consumer is ever called.
        listener = consumer;
    }

    public static void update(EchoGolemEntity golem, Vec3 pos) {
        listener.accept(golem, pos);
    }
}
