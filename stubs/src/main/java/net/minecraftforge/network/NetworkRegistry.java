// Stand-in for the host (Forge 47): named channels; a name can be taken once.
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Set<ResourceLocation> CHANNELS = new HashSet<>();

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            synchronized (CHANNELS) {
                if (!CHANNELS.add(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
            }
            // Both ends run the same build here, so each side checks this build's own version.
            String own = version.get();
            // Forge itself does not test these predicates against its own version when the channel
            // is built; it checks them against the other side's version during the connection
            // handshake. This stub throws here instead.
            if (!clientAccepted.test(own) || !serverAccepted.test(own)) throw new IllegalStateException("Channel " + name + " refuses its own version " + own);
            return new SimpleChannel(name);
        }
    }
}
