// Stand-in for the host (Minecraft 1.20.1): a client-side particle; it moves by its motion, a fall with physics stopping on the
// blocks below, and lives until its lifetime.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    private boolean removed;
    protected final RandomSource f_107223_ = RandomSource.m_216335_(System.nanoTime());
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        f_107209_ = x;
        f_107210_ = y;
        f_107211_ = z;
        f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this(level, x, y, z);
        // Motion is kept as given; the game adds random spread to it and rescales it.
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        // The game also slows sideways motion by 0.7 on the ground; this stub does not.
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        removed = true;
    }

    public boolean m_107276_() {
        return !removed;
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
    }

    /** With physics, a fall stops on the top of the block shapes below, and the particle is on the ground. */
    public void m_6257_(double dx, double dy, double dz) {
        double fall = dy;
        if (f_107219_ && dy < 0.0D) {
            for (int y = Mth.m_14107_(f_107213_); y >= Mth.m_14107_(f_107213_ + fall); y--) {
                BlockPos pos = BlockPos.m_274561_(f_107212_, y, f_107214_);
                for (AABB box : f_107208_.m_8055_(pos).m_60812_(f_107208_, pos).m_83299_()) {
                    if (y + box.f_82292_ <= f_107213_) dy = Math.max(dy, y + box.f_82292_ - f_107213_);
                }
            }
        }
        f_107218_ = dy != fall;
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    public void m_107253_(float red, float green, float blue) {
        f_107227_ = red;
        f_107228_ = green;
        f_107229_ = blue;
    }

    protected void m_107271_(float alpha) {
        f_107230_ = alpha;
    }

    /**
     * Ignored here; the game resizes the particle's box.
     */
    protected void m_107250_(float width, float height) {
    }

    /**
     * Always 0 here; the game reads the light at the particle's block.
     */
    protected int m_6355_(float partialTick) {
        return 0;
    }
}
