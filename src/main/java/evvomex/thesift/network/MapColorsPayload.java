/*
 * Carries a map id and its color bytes from the server to one client, handing each received
 * payload to a swappable client handler on the main thread. register must run before send, since
 * the message type is only added to the channel there.
 */
package evvomex.thesift.network;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public record MapColorsPayload(int mapId, byte[] colors) {
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("the_sift", "map_colors")).networkProtocolVersion(() -> PROTOCOL).clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals).simpleChannel();
    /**
     * Set by the first register call, so later calls return early and the message is added to the
     * channel only once.
     */
    private static boolean registered;

    /**
     * Client code replaces this; the default ignores every payload. The receive lambda reads the
     * field on each message, so reassigning it later still takes effect.
     */
    public static Consumer<MapColorsPayload> clientHandler = payload -> {
    };

    public static void register() {
        if (registered) return;
        registered = true;
        CHANNEL.messageBuilder(MapColorsPayload.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(MapColorsPayload::encode).decoder(MapColorsPayload::decode)
                .consumerMainThread((payload, context) -> clientHandler.accept(payload)).add();
    }

    private static void encode(MapColorsPayload payload, FriendlyByteBuf buffer) {
        buffer.m_130130_(payload.mapId);
        buffer.m_130087_(payload.colors);
    }

    /**
     * Reads the id and then the colors, matching the order encode writes them, because Java
     * evaluates constructor arguments left to right.
     */
    private static MapColorsPayload decode(FriendlyByteBuf buffer) {
        return new MapColorsPayload(buffer.m_130242_(), buffer.m_130101_(131072));
    }

    public static void send(ServerPlayer player, int id, byte[] colors) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new MapColorsPayload(id, colors));
    }
}
