/*
 * This particle keeps its spawn velocity, settles once f_107218_ is set, and then creeps along the
 * ground. It fades out after a random lifetime, or soon after the area effect cloud it spawned
 * inside is removed. The constructor finds the nearest cloud within 0.1 blocks whose particle is
 * POLLINATOR_DROOL. Each tick then checks that cloud, updates the fade and sprite, and moves the
 * particle. Its rendered size grows from zero over the first 1/32 of its lifetime.
 */
package evvomex.thesift.client.particle;

import java.util.Comparator;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.phys.AABB;

public final class PollinatorDroolParticle extends SiftQuadParticle {
    private final SpriteSet sprites;
    /**
     * This is null when no matching cloud was found, in which case only the lifetime ends the
     * particle.
     */
    private final AreaEffectCloud cloud;
    private final int fadeTicks;
    /**
     * cloudExpired makes sure the lifetime cap is applied only once. hasHitGround stays true once
     * set.
     */
    private boolean cloudExpired, hasHitGround;

    private PollinatorDroolParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz, sprites.m_213979_(level.m_213780_()));
        this.sprites = sprites;
        // 0.96 is the per-tick damping applied to speed at the end of m_5989_.
        f_172258_ = 0.96F;
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;

        f_107227_ = Mth.m_216267_(f_107223_, 0.88F, 1.0F);
        f_107228_ = Mth.m_216267_(f_107223_, 0.72F, 0.90F);
        f_107229_ = Mth.m_216267_(f_107223_, 0.06F, 0.16F);
        f_107663_ *= 0.75F;
        // With a random value r in [0,1), the lifetime is 20 / (0.8r + 0.2), which gives 20 to 100
        // ticks. For example, r = 0.5 gives 33.
        f_107225_ = (int) (20.0D / (f_107223_.m_188501_() * 0.8D + 0.2D));
        // The fade window is 10 to 16 ticks.
        fadeTicks = 10 + f_107223_.m_188503_(7);
        f_107219_ = false;
        m_108339_(sprites);
        // Keeps clouds in a box of ±0.1 around the spawn whose particle matches POLLINATOR_DROOL,
        // and takes the one closest to the spawn point.
        cloud = level.m_6443_(AreaEffectCloud.class, new AABB(x - 0.1, y - 0.1, z - 0.1, x + 0.1, y + 0.1, z + 0.1),
                candidate -> candidate.m_19745_().m_6012_() == ModParticles.POLLINATOR_DROOL.get()).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20275_(x, y, z))).orElse(null);
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // Once the cloud is removed, the remaining life is cut to fadeTicks so that the fade
        // starts at once.
        if (!cloudExpired && cloud != null && cloud.m_213877_()) {
            cloudExpired = true;
            f_107225_ = Math.min(f_107225_, f_107224_ + fadeTicks);
        }
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        // The fade stays at 1 until the last fadeTicks ticks and is then eased by 3f² - 2f³. For
        // example, with 5 of 10 ticks left, f is 0.5 and so is the result.
        float fade = Mth.m_14036_((float) (f_107225_ - f_107224_) / fadeTicks, 0f, 1f);
        f_107230_ = fade * fade * (3f - 2f * fade);
        m_108339_(sprites);

        // After the first ground contact, vertical speed is reset and then gains 0.002 per tick.
        if (f_107218_) {
            f_107216_ = 0.0D;
            hasHitGround = true;
        }
        if (hasHitGround) f_107216_ += 0.002D;
        m_6257_(f_107215_, f_107216_, f_107217_);
        // If y did not change, horizontal speed grows by 10% before the 0.96 damping, a net gain
        // of about 5.6% per tick.
        if (f_107213_ == f_107210_) {
            f_107215_ *= 1.1D;
            f_107217_ *= 1.1D;
        }
        f_107215_ *= f_172258_;
        f_107217_ *= f_172258_;
        // Vertical speed is damped only after landing; before that this method never changes it.
        if (hasHitGround) f_107216_ *= f_172258_;
    }

    @Override
    public float m_5902_(float partialTick) {
        // The size scale is clamp(32 × age / lifetime). For example, with a 64-tick life it
        // reaches full size after 2 ticks.
        return f_107663_ * Mth.m_14036_((f_107224_ + partialTick) / f_107225_ * 32f, 0f, 1f);
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public PollinatorDroolParticle m_6966_(SimpleParticleType type, ClientLevel level, double x,
                double y, double z, double dx, double dy, double dz) {
            // The spawn velocity is passed through unchanged.
            return new PollinatorDroolParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
