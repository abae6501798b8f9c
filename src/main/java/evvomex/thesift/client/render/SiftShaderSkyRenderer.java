/*
 * Draws the procedural sky for shader-pack rendering, either offscreen into a TextureTarget whose
 * GL id textureId() exposes, or straight into Minecraft's main target. Both paths reuse the
 * matrices stored by capture(), so it should run first in a frame, otherwise the last captured
 * ones (identity at start) are used. copyOptifineDepth() moves OptiFine's depth into the main
 * target, and close() drops the texture.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryStack;

/**
 * Renders the procedural sky into a private texture or into the main target while a shader pack is active.
 */
public final class SiftShaderSkyRenderer {
	private static final Matrix4f VIEW = new Matrix4f();
	private static final Matrix4f PROJECTION = new Matrix4f();
	/**
	 * Created lazily by prepareTexture() at the main target's size; null before first use and
	 * after close().
	 */
	private static TextureTarget skyTexture;

	private SiftShaderSkyRenderer() {}

	public static void prepareTexture() {
		// Save the GL bindings, viewport and shader so they can be restored after drawing into the texture.
		Minecraft client = Minecraft.m_91087_();
		RenderTarget main = client.m_91385_();
		int drawFramebuffer = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
		int readFramebuffer = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
		int program = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
		ShaderInstance previousShader = RenderSystem.getShader();
		try (MemoryStack stack = MemoryStack.stackPush()) {
			IntBuffer viewport = stack.mallocInt(4);
			GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
			try {
				if (skyTexture == null) {
					skyTexture = new TextureTarget(main.f_83915_, main.f_83916_, false, Minecraft.f_91002_);
				} else if (skyTexture.f_83915_ != main.f_83915_ || skyTexture.f_83916_ != main.f_83916_) {
					skyTexture.m_83941_(main.f_83915_, main.f_83916_, Minecraft.f_91002_);
				}
				// Binding the texture target here sends the following sky draw into it rather than
				// into the main target.
				skyTexture.m_83947_(true);
				PoseStack poses = new PoseStack();
				poses.m_252931_(VIEW);
				SiftProceduralSkyRenderer.renderToTexture(poses, client.f_91073_, PROJECTION);
			} finally {
				// Runs even if drawing throws, so the caller's framebuffers, viewport, program and
				// shader are put back in every case.
				GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, drawFramebuffer);
				GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, readFramebuffer);
				RenderSystem.viewport(viewport.get(0), viewport.get(1), viewport.get(2), viewport.get(3));
				GlStateManager._glUseProgram(program);
				RenderSystem.setShader(() -> previousShader);
			}
		}
	}

	public static int textureId() {
		// 0 means no texture exists yet or it was closed.
		return skyTexture == null ? 0 : skyTexture.m_83975_();
	}

	public static void close() {
		if (skyTexture == null) return;
		skyTexture.m_83930_();
		// After this, textureId() returns 0 and the next prepareTexture() creates a new target.
		skyTexture = null;
	}

	public static void capture(Matrix4f view, Matrix4f projection) {
		// Values are copied into the shared matrices, so later changes by the caller do not reach
		// them.
		VIEW.set(view);
		PROJECTION.set(projection);
	}

	/**
	 * Copies the depth buffer of OptiFine's shader framebuffer into Minecraft's main target.
	 * Returns whether the source framebuffer was complete and the copy was made.
	 */
	public static boolean copyOptifineDepth() {
		// Reflection avoids a compile-time dependency on OptiFine.
		try {
			Field field = Class.forName("net.optifine.shaders.Shaders").getDeclaredField("dfb");
			field.setAccessible(true);
			Object optifineBuffer = field.get(null);
			// A null field value leaves no OptiFine framebuffer to read from.
			if (optifineBuffer == null) return false;
			int optifineFramebuffer = (int) optifineBuffer.getClass().getMethod("getGlFramebuffer").invoke(optifineBuffer);
			int optifineWidth = (int) optifineBuffer.getClass().getMethod("getWidth").invoke(optifineBuffer);
			int optifineHeight = (int) optifineBuffer.getClass().getMethod("getHeight").invoke(optifineBuffer);
			RenderTarget target = Minecraft.m_91087_().m_91385_();
			GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, optifineFramebuffer);
			GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, target.f_83920_);
			// An incomplete source skips the blit but still falls through to rebinding the main
			// target.
			boolean complete = GL30.glCheckFramebufferStatus(GL30.GL_READ_FRAMEBUFFER) == GL30.GL_FRAMEBUFFER_COMPLETE;
			if (complete) {
				// Depth-only blit scaled from OptiFine's size to the main target's; GL requires
				// NEAREST filtering when copying depth.
				GL30.glBlitFramebuffer(0, 0, optifineWidth, optifineHeight, 0, 0,
						target.f_83915_, target.f_83916_, GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST);
			}
			// Rebinds the main target whether or not the copy happened, replacing the draw binding
			// made above.
			target.m_83947_(true);
			return complete;
		} catch (ReflectiveOperationException ignored) {
			// A missing OptiFine class, field or method reports that no copy was made.
			return false;
		}
	}

	/**
	 * Draws the procedural sky into Minecraft's main target.
	 */
	public static void render() {
		Minecraft client = Minecraft.m_91087_();
		client.m_91385_().m_83947_(true);
		drawSky();
	}

	private static void drawSky() {
		Minecraft client = Minecraft.m_91087_();
		PoseStack poses = new PoseStack();
		poses.m_252931_(VIEW);
		SiftProceduralSkyRenderer.render(poses, client.f_91073_, PROJECTION, true);
	}
}
