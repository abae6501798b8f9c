/*
 * Base class for the mod's sprite particles. It sets one sprite in either constructor, maps the
 * Layer a subclass returns to one of two ParticleRenderType sheets, and offers renderRotatedQuad
 * to subclasses whose quad keeps a fixed orientation. Subclasses override getLayer to choose the
 * sheet and call renderRotatedQuad from their own render override; those that don't keep the
 * camera-facing quad of TextureSheetParticle.
 */
package evvomex.thesift.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Base of the mod's sprite particles: the sheet comes from a layer, and a quad can be drawn with a
 * fixed rotation instead of facing the camera (the newer particle API, brought back to 1.20.1).
 */
public abstract class SiftQuadParticle extends TextureSheetParticle {
    /**
     * Only TRANSLUCENT changes the sheet; any other value, OPAQUE included, maps to
     * ParticleRenderType.f_107430_.
     */
    public enum Layer {
        OPAQUE,
        TRANSLUCENT
    }

    protected SiftQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        m_108337_(sprite);
    }

    protected SiftQuadParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, dx, dy, dz);
        m_108337_(sprite);
    }

    /**
     * Defaults to OPAQUE; of the shown subclasses, those that change f_107230_ over their life
     * return TRANSLUCENT.
     */
    protected Layer getLayer() {
        return Layer.OPAQUE;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return getLayer() == Layer.TRANSLUCENT ? ParticleRenderType.f_107431_ : ParticleRenderType.f_107430_;
    }

    /** Draws the quad turned by the rotation, centred on the interpolated position. */
    protected void renderRotatedQuad(VertexConsumer buffer, Camera camera, Quaternionf rotation, float partialTick) {
        Vec3 eye = camera.m_90583_();
        // Each coordinate is interpolated by partialTick between two position fields and taken
        // relative to the camera position, so the vertices are written relative to the eye.
        float x = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - eye.f_82479_);
        float y = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - eye.f_82480_);
        float z = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - eye.f_82481_);
        float size = m_5902_(partialTick);
        int light = m_6355_(partialTick);
        // The unit square runs from −1 to 1, so after scaling the quad is 2 × size across; each
        // corner carries its own UV pair, with the (−1, −1) corner taking m_5952_ and m_5950_.
        float[][] corners = {{-1, -1, m_5952_(), m_5950_()}, {-1, 1, m_5952_(), m_5951_()}, {1, 1, m_5970_(), m_5951_()},
                {1, -1, m_5970_(), m_5950_()}};
        for (float[] corner : corners) {
            // Rotation comes before scaling and translation so the quad turns about its own
            // centre; translating first would swing it around the camera.
            Vector3f vertex = new Vector3f(corner[0], corner[1], 0).rotate(rotation).mul(size).add(x, y, z);
            // Colour and alpha are read from f_107227_ to f_107230_ at draw time, so whatever a
            // subclass set on its last tick shows here.
            buffer.m_5483_(vertex.x(), vertex.y(), vertex.z()).m_7421_(corner[2], corner[3])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        }
    }
}
