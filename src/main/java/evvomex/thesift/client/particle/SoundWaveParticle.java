/*
 * A stationary wave whose size and alpha both follow its age: size grows linearly to the given
 * maximum while alpha falls linearly to zero. The protected constructor takes size and span, so a
 * subclass such as SingerSoundWaveParticle only picks numbers.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A sound wave: stays where it starts, grows from nothing to its full size over its life and fades
 * out as it grows.
 */
public class SoundWaveParticle extends SiftQuadParticle {
    protected SoundWaveParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, float size,
            int lifetime) {
        super(level, x, y, z, sprites.m_213979_(level.m_213780_()));
        // Set outright rather than scaled, so the constructor argument is the final full size.
        f_107663_ = size;
        f_107225_ = lifetime;
        f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The cast forces a float division; with f_107225_ = 20 and f_107224_ = 10, alpha is 0.5.
        f_107230_ = 1.0F - (float) f_107224_ / f_107225_;
    }

    @Override
    public float m_5902_(float partialTick) {
        // The min clamp keeps the partialTick added on the last tick from growing the wave past
        // full size; size 0.5, span 20, age 10 and partialTick 0.5 give 0.5 × 0.525 ≈ 0.26.
        return f_107663_ * Math.min(1.0F, (f_107224_ + partialTick) / f_107225_);
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full brightness
        return 15728880;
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
        public SoundWaveParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new SoundWaveParticle(level, x, y, z, sprites, 0.5F, 20);
        }
    }
}
