/*
 * A translucent quad that lies flat at its spawn point, drifts slowly sideways and fades in and
 * out. The provider ignores the given velocity. The constructor draws a small random drift and a
 * random span. Each tick recomputes f_107230_ from f_107224_ and f_107225_, and rendering always
 * passes renderRotatedQuad the same quarter turn about x.
 */
package evvomex.thesift.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

import org.joml.Quaternionf;

/**
 * Mist lying flat on an ichor surface: it drifts a little over the surface, fading in and out.
 */
public final class IchorSurfaceParticle extends SiftQuadParticle {
    private IchorSurfaceParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, sprites.m_213979_(level.m_213780_()));
        f_107219_ = false;
        f_172258_ = 1.0F;
        // Each draw is centred on zero by the 0.5 offset and scaled by 0.01, so a draw of 0.8
        // gives 0.003.
        f_107215_ = (f_107223_.m_188500_() - 0.5) * 0.01;
        f_107217_ = (f_107223_.m_188500_() - 0.5) * 0.01;
        f_107225_ = 40 + f_107223_.m_188503_(40);
        f_107663_ *= 3.0F;
        // Starting at zero matches the tick formula at f_107224_ = 0, so frames before the first
        // tick show nothing.
        f_107230_ = 0.0F;
    }

    @Override
    public void m_5989_() {
        // With f_107225_ = 60, f_107224_ = 15 gives 0.6 × (1 − |0.5 − 1|) = 0.3, 30 gives the peak
        // 0.6, and 60 gives 0 again; the 2.0F keeps the ratio from being truncated.
        super.m_5989_();
        // Fades in over the first half of its life and out over the second.
        f_107230_ = 0.6F * (1.0F - Math.abs(2.0F * f_107224_ / f_107225_ - 1.0F));
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // A quarter turn about x maps each corner (x, y, 0) to (x, 0, y), so the quad lies
        // horizontal instead of facing the camera.
        renderRotatedQuad(buffer, camera, new Quaternionf().rotationX((float) (Math.PI / 2)), partialTick);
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
        public IchorSurfaceParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz) {
            return new IchorSurfaceParticle(level, x, y, z, sprites);
        }
    }
}
