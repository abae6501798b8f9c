/*
 * A slowly falling particle. Its sideways motion is rewritten every tick from two out-of-step
 * waves keyed to a per-leaf phase, and it removes itself as soon as f_107218_ is set after a move.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A leaf dropping from under willow foliage: it sinks slowly, swaying side to side, and is gone
 * once it lands.
 */
public final class WillowLeafParticle extends SiftQuadParticle {
    /**
     * Drawn once per leaf in 0 to 2π, so leaves spawned together don't sway in step.
     */
    private final double swayPhase;

    private WillowLeafParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, sprites.m_213979_(level.m_213780_()));
        swayPhase = f_107223_.m_188500_() * Math.PI * 2.0;
        f_107226_ = 0.04F;
        f_172258_ = 0.96F;
        // A draw of 30 gives a span of 150.
        f_107225_ = 120 + f_107223_.m_188503_(80);
        f_107663_ *= 1.4F;
    }

    @Override
    public void m_5989_() {
        // The sway sets the sideways motion each tick; gravity and friction settle the fall.
        f_107215_ = Math.sin(swayPhase + f_107224_ * 0.12) * 0.03;
        // The frequencies 0.12 and 0.09 differ, so the x and z swings drift in and out of step and
        // the leaf wanders on a curve rather than along one line. Both are written before the
        // super call so that this tick's move uses them.
        f_107217_ = Math.cos(swayPhase + f_107224_ * 0.09) * 0.02;
        super.m_5989_();
        // Checked after super.m_5989_ so it sees the result of this tick's move.
        if (f_107218_) m_107274_();
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public WillowLeafParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new WillowLeafParticle(level, x, y, z, sprites);
        }
    }
}
