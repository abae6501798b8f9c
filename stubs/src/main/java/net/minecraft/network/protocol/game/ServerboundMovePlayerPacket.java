// Stand-in for the host (Minecraft 1.20.1): a client's move, with or without a new position.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public abstract class ServerboundMovePlayerPacket implements Packet<Object> {
    protected final double f_134118_;
    protected final double f_134119_;
    protected final double f_134120_;
    protected final boolean f_134124_;

    /**
     * The onGround argument is dropped in this stub, while the host's packet keeps it for its
     * on-ground getter.
     */
    protected ServerboundMovePlayerPacket(double x, double y, double z, boolean onGround, boolean hasPos) {
        this.f_134118_ = x;
        this.f_134119_ = y;
        this.f_134120_ = z;
        this.f_134124_ = hasPos;
    }

    public double m_134129_(double current) {
        return f_134124_ ? f_134118_ : current;
    }

    public double m_134140_(double current) {
        return f_134124_ ? f_134119_ : current;
    }

    public double m_134146_(double current) {
        return f_134124_ ? f_134120_ : current;
    }

    public static class Pos extends ServerboundMovePlayerPacket {
        public Pos(double x, double y, double z, boolean onGround) {
            super(x, y, z, onGround, true);
        }
    }
}
