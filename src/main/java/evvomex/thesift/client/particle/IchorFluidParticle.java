/*
 * A SiftQuadParticle using one sprite drawn at random from its set. Three providers create it and
 * differ only in the bubble flag, gravity and, for rain splashes, a raised start with extra lift.
 * A bubble gets no gravity, is pushed upward each tick and is removed once the fluid at its block
 * is empty. A splash falls and is removed once f_107218_ is set after the inherited move.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Ichor's bubbles and splashes, as water's: a bubble rises and pops when it leaves the fluid; a
 * splash or rain splash falls back under gravity and is gone on landing.
 */
public final class IchorFluidParticle extends SiftQuadParticle {
    /**
     * Chooses both the per-tick upward push and which removal test runs.
     */
    private final boolean bubble;

    private IchorFluidParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            SpriteSet sprites, boolean bubble, float gravity) {
        super(level, x, y, z, dx, dy, dz, sprites.m_213979_(level.m_213780_()));
        this.bubble = bubble;
        f_107226_ = gravity;
        // 0.85 for bubbles and 0.98 for splashes.
        f_172258_ = bubble ? 0.85F : 0.98F;
        // Spans 8 to 40: a draw of 0 gives 8 / 0.2 = 40, a draw of 0.5 gives 13, and draws near 1
        // give 8.
        f_107225_ = (int) (8.0 / (f_107223_.m_188500_() * 0.8 + 0.2));
    }

    @Override
    public void m_5989_() {
        // Added before the inherited step runs, so this tick's move already includes the push.
        if (bubble) f_107216_ += 0.002;
        super.m_5989_();
        // Tested after the move, so it uses the particle's new block position.
        if (bubble ? f_107208_.m_6425_(BlockPos.m_274561_(f_107212_, f_107213_, f_107214_)).m_76178_() : f_107218_) {
            m_107274_();
        }
    }

    public static final class BubbleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public BubbleProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            // Gravity 0, so only the per-tick push moves the bubble vertically beyond its start
            // velocity.
            return new IchorFluidParticle(level, x, y, z, dx, dy, dz, sprites, true, 0.0F);
        }
    }

    public static final class SplashProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public SplashProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            // Full gravity of 1 makes a splash fall back quickly.
            return new IchorFluidParticle(level, x, y, z, dx, dy, dz, sprites, false, 1.0F);
        }
    }

    public static final class RainSplashProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public RainSplashProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorFluidParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            // Starts 0.1 higher with 0.1 added upward, under weaker gravity of 0.6, so a rain
            // splash hops briefly before landing.
            return new IchorFluidParticle(level, x, y + 0.1, z, dx, 0.1 + dy, dz, sprites, false, 0.6F);
        }
    }
}
