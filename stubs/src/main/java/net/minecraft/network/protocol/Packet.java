// Stand-in for the host (Minecraft 1.20.1): a packet for a listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
