/*
 * Tells the server whether the client holds the flight input, and the server updates the sending
 * player's monarch flight state on the main thread. The client calls send, and register sets up
 * decoding and handling on the channel.
 */
package evvomex.thesift.network;

import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public record MonarchFlightPayload(boolean held) {
    private static final String PROTOCOL = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("the_sift", "monarch_flight")).networkProtocolVersion(() -> PROTOCOL).clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals).simpleChannel();

    public static void register() {
        CHANNEL.messageBuilder(MonarchFlightPayload.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((payload, buffer) -> buffer.writeBoolean(payload.held))
                .decoder(buffer -> new MonarchFlightPayload(buffer.readBoolean()))
                .consumerMainThread((payload, context) -> {
                    // The sender can be null, and such messages are ignored. Otherwise the player
                    // is cast to MonarchFlightAccess to reach its flight state.
                    ServerPlayer player = context.get().getSender();
                    if (player != null) ((MonarchFlightAccess) player).theSift$monarchFlight().updateInput(player, payload.held);
                }).add();
    }

    public static void send(boolean held) {
        CHANNEL.sendToServer(new MonarchFlightPayload(held));
    }
}
