// Stand-in for the host (Minecraft 1.20.1): tells a client the level's game and day time.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTimePacket implements Packet<Object> {
    /**
     * Keeps nothing; the game stores these times.
     */
    public ClientboundSetTimePacket(long gameTime, long dayTime, boolean tickDayTime) {
    }
}
