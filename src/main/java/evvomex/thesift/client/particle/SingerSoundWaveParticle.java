/*
 * A SoundWaveParticle with size 1.0 and a span of 30, instead of the 0.5 and 20 that its parent's
 * provider uses. Everything else, including the fade and the growth, comes from SoundWaveParticle.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The Singer's song: a sound wave that grows wider and lasts longer.
 */
public final class SingerSoundWaveParticle extends SoundWaveParticle {
    private SingerSoundWaveParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, sprites, 1.0F, 30);
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public SingerSoundWaveParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                double z, double dx, double dy, double dz) {
            // Type and velocity are ignored, so every wave starts still at the spawn point.
            return new SingerSoundWaveParticle(level, x, y, z, sprites);
        }
    }
}
