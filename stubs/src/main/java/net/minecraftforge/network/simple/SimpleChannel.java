// Stand-in for the host (Forge 47): a channel of indexed messages. With no second process, a message sent is encoded,
// decoded and handed to its handler as the receiving side would.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The player is ignored: the message is handled here once per target, where Forge sends it
        // over each player's connection.
        target.players().forEach(player -> deliver(message, NetworkDirection.PLAY_TO_CLIENT, null));
    }

    /** From the client to the server it plays on; the sender is the server's player of the client's own player. */
    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        // Forge sends this over the client's connection; here it is handled at once in this
        // process, with a null sender when no client or server exists.
        ServerPlayer sender = client == null || client.m_91092_() == null ? null : client.m_91092_().m_6846_().m_11259_(client.f_91074_.m_20148_());
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> codec = (MessageBuilder<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (codec.direction != direction) throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " may not be sent " + direction);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(codec.index);
        codec.encoder.accept(message, buffer);
        MessageBuilder<?> received = byIndex.get(buffer.m_130242_());
        handle(received, buffer, new NetworkEvent.Context(sender));
    }

    private static <M> void handle(MessageBuilder<M> codec, FriendlyByteBuf buffer, NetworkEvent.Context context) {
        M decoded = codec.decoder.apply(buffer);
        // The handler runs on the calling thread, as this stub's enqueueWork runs work at once.
        context.enqueueWork(() -> codec.consumer.accept(decoded, () -> context));
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byIndex.putIfAbsent(index, this) != null) throw new IllegalArgumentException("Message index " + index + " already registered on channel " + channel.name);
            channel.byType.put(type, this);
        }
    }
}
