// Stand-in for the host (Forge 47): posted on the Forge bus as the client's player joins or leaves a server.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player or connection here, unlike Forge's.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
