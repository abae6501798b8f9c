/*
 * One class serves two particle types. RiseProvider and FragmentProvider differ only in the rise
 * flag, which picks the motion, damping and span in the constructor. Both kinds then share the
 * per-tick half-sine fade, the fixed light value and the translucent layer.
 */
package evvomex.thesift.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A soul wisp, full bright: a canyon soul rises slowly from its spawn point, a soul fragment flies
 * off with the given velocity and sinks; both fade in and out over their life.
 */
public final class SoulParticle extends SiftQuadParticle {
    private SoulParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            SpriteSet sprites, boolean rise) {
        super(level, x, y, z, dx, dy, dz, sprites.m_213979_(level.m_213780_()));
        f_107219_ = false;
        // The rise branch throws away the horizontal velocity given to the constructor and sets
        // its own vertical one; the fragment branch keeps all three components.
        if (rise) {
            f_107215_ = f_107217_ = 0.0;
            // A draw of 0.5 gives 0.04.
            f_107216_ = 0.03 + f_107223_.m_188500_() * 0.02;
            f_172258_ = 1.0F;
            f_107225_ = 40 + f_107223_.m_188503_(40);
        } else {
            f_107226_ = 0.25F;
            f_172258_ = 0.92F;
            // A draw of 4 gives a span of 14, far shorter than the rising soul's 40 or more.
            f_107225_ = 10 + f_107223_.m_188503_(10);
        }
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // A half sine over the span: with f_107225_ = 20, f_107224_ = 5 gives sin(π/4) ≈ 0.71, 10
        // gives 1 and 20 gives 0.
        f_107230_ = (float) Math.sin(Math.PI * f_107224_ / f_107225_);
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

    public static final class RiseProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public RiseProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public SoulParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new SoulParticle(level, x, y, z, dx, dy, dz, sprites, true);
        }
    }

    public static final class FragmentProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public FragmentProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public SoulParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new SoulParticle(level, x, y, z, dx, dy, dz, sprites, false);
        }
    }
}
