/*
 * A full-bright particle that keeps the velocity it is spawned with and shrinks to nothing over a
 * random span of 20 or more, drawn as the base class's opaque quad. The provider passes the spawn
 * velocity straight through to the constructor.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A pixel of a broken Sift portal: flies off with the given velocity, slows down and shrinks away,
 * lit like the portal itself.
 */
public final class SiftParallaxParticle extends SiftQuadParticle {
    private SiftParallaxParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz, sprites.m_213979_(level.m_213780_()));
        f_172258_ = 0.9F;
        f_107219_ = false;
        f_107225_ = 20 + f_107223_.m_188503_(20);
    }

    @Override
    public float m_5902_(float partialTick) {
        // Size falls linearly from f_107663_ to zero at the end of the span, and adding
        // partialTick smooths it between ticks: f_107224_ = 15, partialTick 0.5 and f_107225_ = 30
        // give 1 − 15.5/30 ≈ 0.48 of full size.
        return f_107663_ * (1.0F - (f_107224_ + partialTick) / f_107225_);
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full brightness
        return 15728880;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public SiftParallaxParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new SiftParallaxParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
