/*
 * Holds the render types used to draw portals; surface() and core() choose between the plain and
 * shader-pack variants, so the renderer passes one flag instead of picking constants itself.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Extends RenderType so the inherited shard constants used by DEPTH can be named directly; the
 * private constructor keeps the class from being instantiated elsewhere.
 */
public final class SiftPortalRenderTypes extends RenderType {

	private static final ResourceLocation WHITE = new ResourceLocation("the_sift", "textures/misc/portal_white.png");

	// Render types used without a shader pack.
	public static final RenderType SURFACE = RenderType.m_110460_(WHITE, true);
	/**
	 * RIM is the same object as SURFACE, so rim glow and surface quads share one buffer.
	 */
	public static final RenderType RIM = SURFACE;
	public static final RenderType CORE = RenderType.m_110460_(WHITE, false);

	// Render types used while a shader pack is active.
	private static final RenderType SHADER_SURFACE = RenderType.m_110473_(WHITE);
	private static final RenderType SHADER_CORE = RenderType.m_110443_(WHITE, false);

	public static RenderType surface(boolean shaderPack) { return shaderPack ? SHADER_SURFACE : SURFACE; }
	public static RenderType core(boolean shaderPack) { return shaderPack ? SHADER_CORE : CORE; }

	public static final RenderType DEPTH = RenderType.m_173215_("the_sift_portal_depth", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, false,
			RenderType.CompositeState.m_110628_().m_173292_(f_173068_)
					.m_173290_(new RenderStateShard.TextureStateShard(WHITE, false, false))
					.m_110685_(f_110134_).m_110663_(f_110113_).m_110687_(f_110116_)
					.m_110661_(f_110110_)
					.m_110691_(false));

	private SiftPortalRenderTypes() { super("the_sift_portal", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {}); }
}
