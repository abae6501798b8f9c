// Stand-in for the host (Minecraft 1.20.1): tells a client an entity is there.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    /**
     * Ignores the entity; the game copies its data.
     */
    public ClientboundAddEntityPacket(Entity entity) {
    }
}
