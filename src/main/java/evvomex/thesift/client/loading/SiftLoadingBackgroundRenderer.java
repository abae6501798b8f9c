/*
 * Paints the loading background: the pixel background outside rifts, otherwise one full-screen
 * quad drawn with the Sift loading shader and a rift texture.
 */
package evvomex.thesift.client.loading;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import evvomex.thesift.client.render.RiftRenderTypes;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;

public final class SiftLoadingBackgroundRenderer {
    public static void draw(GuiGraphics graphics, int width, int height) {
        if (!SiftLoadingScreenState.isRift()) {
            SiftPixelLoadingBackground.draw(graphics, width, height);
            return;
        }
        graphics.m_280262_();
        // Frame clock packed into the vertex color for the shader
        int color = (int) (System.nanoTime() / 16_666_667L) & 0xFFFFFF;
        // Coming from the Sift selects the "overworld" surface and anywhere else "sift"; texture
        // only receives whether it is "sift".
        String surface = TheSiftDimension.LEVEL_KEY.equals(SiftLoadingScreenState.sourceDimension()) ? "overworld" : "sift";
        RenderSystem.setShader(() -> SiftShaders.loading(SiftLoadingScreenState.isRift()));
        RenderSystem.setShaderTexture(0, RiftRenderTypes.texture(surface.equals("sift"), 0));
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // Alpha is forced to full so only the low 24 bits carry the clock.
        int argb = 0xFF000000 | color;
        // Corners run top-left, bottom-left, bottom-right, top-right with UVs 0 to 1, so the
        // texture spans the whole screen once.
        buffer.m_252986_(matrix, 0, 0, 0).m_7421_(0, 0).m_193479_(argb).m_5752_();
        buffer.m_252986_(matrix, 0, height, 0).m_7421_(0, 1).m_193479_(argb).m_5752_();
        buffer.m_252986_(matrix, width, height, 0).m_7421_(1, 1).m_193479_(argb).m_5752_();
        buffer.m_252986_(matrix, width, 0, 0).m_7421_(1, 0).m_193479_(argb).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }
}
