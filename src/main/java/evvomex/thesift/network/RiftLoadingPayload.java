/*
 * A Forge SimpleChannel carries a pair of booleans from server to client: whether a loading screen
 * starts or ends, and whether it belongs to a rift rather than a portal. register must run on both
 * sides before send is used. On arrival the client passes each packet, on its main thread, to
 * whatever clientHandler holds at that moment.
 */
package evvomex.thesift.network;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Server-to-client packet that starts or ends the loading screen of a portal or rift trip.
 */
public record RiftLoadingPayload(boolean start, boolean rift) {
    /**
     * Client and server accept each other only when both report this same version, so a change to
     * the packet layout needs a new value here.
     */
    private static final String PROTOCOL = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("the_sift", "rift_loading")).networkProtocolVersion(() -> PROTOCOL).clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals).simpleChannel();
    /**
     * Guards register so a second call does not add the message to the channel again.
     */
    private static boolean registered;

    /**
     * Defaults to a no-op so packets that arrive before the client sets a handler are dropped.
     */
    public static Consumer<RiftLoadingPayload> clientHandler = payload -> {
    };

    public static void register() {
        if (registered) return;
        registered = true;
        // Discriminator 0 is the only message on this channel. The decoder reads the two booleans
        // in the order the encoder writes them, start then rift.
        CHANNEL.messageBuilder(RiftLoadingPayload.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buffer) -> {
                    buffer.writeBoolean(payload.start);
                    buffer.writeBoolean(payload.rift);
                })
                .decoder(buffer -> new RiftLoadingPayload(buffer.readBoolean(), buffer.readBoolean()))
                .consumerMainThread((payload, context) -> clientHandler.accept(payload)).add();
    }

    /**
     * Goes to this one player only.
     */
    public static void send(ServerPlayer player, boolean start, boolean rift) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RiftLoadingPayload(start, rift));
    }
}
