// Stand-in for the host (Minecraft 1.20.1): a player's connection on the server; packets sent go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    public void m_9829_(Packet<?> packet) {
    }

    /** Moves the player to the packet's position, without vanilla's checks. */
    public void m_7185_(ServerboundMovePlayerPacket packet) {
        Vec3 to = new Vec3(packet.m_134129_(f_9743_.m_20185_()), packet.m_134140_(f_9743_.m_20186_()), packet.m_134146_(f_9743_.m_20189_()));
        f_9743_.m_6478_(MoverType.PLAYER, to.m_82546_(f_9743_.m_20182_()));
    }
}
