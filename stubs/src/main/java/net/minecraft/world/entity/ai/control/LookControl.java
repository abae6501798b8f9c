// Stand-in for the host (Minecraft 1.20.1): turns a mob's head toward what it was told to look at, for two ticks after being told;
// the pitch is not turned here.
package net.minecraft.world.entity.ai.control;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_;
    protected int f_186068_;
    protected double f_24941_, f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_8128_() {
        // When not told, the head stays put here, whereas the host turns it back toward the body.
        if (f_186068_ <= 0) return;
        f_186068_--;
        m_180896_().ifPresent(yaw -> f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, yaw, f_24938_));
    }

    /** The yaw toward the wanted spot, as the host's rotations count it. */
    protected Optional<Float> m_180896_() {
        double dx = f_24941_ - f_24937_.m_20185_();
        double dz = f_24943_ - f_24937_.m_20189_();
        if (Math.abs(dx) < 1.0E-5D && Math.abs(dz) < 1.0E-5D) return Optional.empty();
        return Optional.of((float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F);
    }

    protected float m_24956_(float from, float to, float maxDelta) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxDelta, maxDelta);
    }

    /**
     * The height and pitch limit are dropped here, since no pitch is turned.
     */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x;
        f_24943_ = z;
        f_24938_ = yMax;
        f_186068_ = 2;
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), yMax, xMax);
    }
}
