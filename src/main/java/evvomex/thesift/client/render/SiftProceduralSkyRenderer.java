/*
 * Draws the sky as two immediate batches through the shared Tesselator: a triangle fan in solid
 * colours, then one large textured quad for the clouds. Each batch picks its shader first and
 * returns early if that shader is null, so a missing sky shader skips both batches and a missing
 * clouds shader skips only the cloud quad. The overloads and renderToTexture all end in the
 * four-argument render.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The Sift's sky, drawn by the mod: a dome in the tide's colours (those of the dimension's fog,
 * darker toward the zenith) and the ichor cloud layer at the dimension's cloud height, which the
 * clouds shader dims at night and fades in with the rain.
 */
public final class SiftProceduralSkyRenderer {
    private static final int SEGMENTS = 16;

    private SiftProceduralSkyRenderer() {}

    public static void render(PoseStack poses, ClientLevel level, Matrix4f projection) {
        render(poses, level, projection, false);
    }

    /** With restore, draws after a shader pack's frame with the restore shader, against the copied depth. */
    public static void render(PoseStack poses, ClientLevel level, Matrix4f projection, boolean restore) {
        // With restore false the shader comes from GameRenderer; either way, a null result leaves
        // the frame untouched.
        ShaderInstance sky = restore ? SiftShaders.restoredSky() : GameRenderer.m_172811_();
        if (sky == null) return;
        Matrix4f pose = poses.m_85850_().m_252922_();
        // One colour is read per call and used for the rim and, scaled, for the centre.
        Vec3 horizon = level.m_104583_().m_5927_(Vec3.f_82478_, 1.0F);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        RenderSystem.setShader(() -> sky);
        builder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        // The centre takes 0.6 of red and green but 0.7 of blue, so it is darker than the rim and
        // leans toward blue.
        builder.m_252986_(pose, 0.0F, 16.0F, 0.0F)
                .m_85950_((float) horizon.f_82479_ * 0.6F, (float) horizon.f_82480_ * 0.6F, (float) horizon.f_82481_ * 0.7F, 1.0F)
                .m_5752_();
        // Running to i = SEGMENTS inclusive repeats the angle-0 vertex at 2π and closes the fan: 1
        // centre and 17 rim vertices make 16 triangles, all at y = 16 with the rim 512 out.
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = i * Math.PI * 2.0 / SEGMENTS;
            builder.m_252986_(pose, (float) (512.0 * Math.cos(angle)), 16.0F, (float) (512.0 * Math.sin(angle)))
                    .m_85950_((float) horizon.f_82479_, (float) horizon.f_82480_, (float) horizon.f_82481_, 1.0F).m_5752_();
        }
        // Ends the fan batch, which must happen before the same builder is started again for the
        // clouds.
        Tesselator.m_85913_().m_85914_();

        ShaderInstance clouds = SiftShaders.clouds();
        if (clouds == null) return;
        float height = level.m_104583_().m_108871_();
        RenderSystem.setShader(() -> clouds);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85822_);
        for (float[] corner : new float[][] {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}}) {
            // The quad spans ±512 in x and z and its UVs run from −4 to 4, so the cloud texture
            // repeats eight times across it; the normal points down.
            builder.m_252986_(pose, corner[0] * 512.0F, height, corner[1] * 512.0F).m_7421_(corner[0] * 4.0F, corner[1] * 4.0F)
                    .m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_5601_(0.0F, -1.0F, 0.0F).m_5752_();
        }
        Tesselator.m_85913_().m_85914_();
    }

    /** Draws the same sky into the bound sky texture, for shader packs that read it. */
    public static void renderToTexture(PoseStack poses, ClientLevel level, Matrix4f projection) {
        render(poses, level, projection, false);
    }
}
