/*
 * A separate channel carries an empty message from client to server. The server handles it on its
 * main thread by passing the sending player to SiftTeleportManager.onIntroReady. register must run
 * on both sides before send; since the message has no body, the encoder writes nothing and the
 * decoder reads nothing.
 */
package evvomex.thesift.network;

import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Client-to-server packet saying the client stands ready in The Sift after its arrival.
 */
public record SiftIntroReadyPayload() {
    /**
     * Both sides must report this same version for the channel to connect.
     */
    private static final String PROTOCOL = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("the_sift", "sift_intro_ready")).networkProtocolVersion(() -> PROTOCOL).clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals).simpleChannel();
    private static boolean registered;

    public static void register() {
        if (registered) return;
        registered = true;
        // Discriminator 0 is this channel's only message, and it travels only from client to
        // server.
        CHANNEL.messageBuilder(SiftIntroReadyPayload.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((payload, buffer) -> {
                })
                .decoder(buffer -> new SiftIntroReadyPayload())
                .consumerMainThread((payload, context) -> {
                    // Packets that did not come from a server player are ignored.
                    ServerPlayer player = context.get().getSender();
                    if (player != null) SiftTeleportManager.onIntroReady(player);
                }).add();
    }

    /**
     * Sends from the client to the server it is connected to, with no payload.
     */
    public static void send() {
        CHANNEL.sendToServer(new SiftIntroReadyPayload());
    }
}
