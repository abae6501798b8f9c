/*
 * Draws a portal block entity as up to four layers of quads produced by PixelPortalSurface: a
 * depth mask and an animated surface when the block is active, a rim glow unless a shader pack is
 * in use, and a rim core in every case. Each layer gets its buffer from the render type matching
 * the shader state, and every generated quad passes through quad() and vertex(), which add
 * normals, UVs and fixed lighting. edges() turns the neighbouring blocks into a four-bit mask
 * telling the rim layers which sides to outline.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.client.compat.SiftShaderCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class SiftPortalRenderer implements BlockEntityRenderer<SiftPortalBlockEntity> {

	public SiftPortalRenderer(BlockEntityRendererProvider.Context context) {}

	public int m_142163_() { return 256; }

	@Override
	public void m_6922_(SiftPortalBlockEntity entity, float partial, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
		Level level = entity.m_58904_();
		if (level == null) return;
		BlockPos pos = entity.m_58899_();
		boolean axisX = entity.m_58900_().m_61143_(SiftPortalBlock.AXIS) == Direction.Axis.X;
		Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
		// For an X-axis portal the sheet spans X, so the camera's side is found by comparing its z
		// with the block centre; otherwise its x is compared.
		boolean positive = axisX ? camera.f_82481_ >= pos.m_123343_() + 0.5D : camera.f_82479_ >= pos.m_123341_() + 0.5D;
		// Animation time in seconds: game time 100 with partial 0.5 gives 5.025.
		double seconds = ((double) level.m_46467_() + partial) / 20.0D;
		PoseStack.Pose pose = poses.m_85850_();
		boolean shaderPack = SiftShaderCompat.isShaderPackInUse();
		boolean active = entity.m_58900_().m_61143_(SiftPortalBlock.ACTIVE);
		if (active && !shaderPack) {
			VertexConsumer depth = buffers.m_6299_(SiftPortalRenderTypes.DEPTH);
			PixelPortalSurface.drawDepthMask(axisX, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color) -> quad(pose, depth, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color));
		}
		// The surface and core render types depend on whether a shader pack is active.
		VertexConsumer buffer = buffers.m_6299_(SiftPortalRenderTypes.surface(shaderPack));
		// Passes the block's coordinate along the sheet (x for an X-axis portal, z otherwise) and
		// its y.
		if (active) PixelPortalSurface.drawSurface(axisX, axisX ? pos.m_123341_() : pos.m_123343_(), pos.m_123342_(), positive, seconds, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color) ->
				quad(pose, buffer, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color));

		int edges = edges(entity);
		// The rim glow is only drawn without a shader pack.
		if (!shaderPack) {
			VertexConsumer rim = buffers.m_6299_(SiftPortalRenderTypes.RIM);
			PixelPortalSurface.drawRimGlow(axisX, edges, positive, seconds, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color) ->
					quad(pose, rim, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color));
		}
		VertexConsumer core = buffers.m_6299_(SiftPortalRenderTypes.core(shaderPack));
		PixelPortalSurface.drawRimCore(axisX, edges, positive, (x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color) ->
				quad(pose, core, x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3, color));
	}

	private static void quad(PoseStack.Pose pose, VertexConsumer buffer, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
		// The normal is the sign of each component of (p1−p0)×(p2−p0): for p0 (0,0,0), p1 (1,0,0),
		// p2 (1,1,0) it is (0,0,1). Only axis-aligned quads get a unit-length normal this way.
		float nx = Math.signum((y1 - y0) * (z2 - z0) - (z1 - z0) * (y2 - y0));
		float ny = Math.signum((z1 - z0) * (x2 - x0) - (x1 - x0) * (z2 - z0));
		float nz = Math.signum((x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0));
		vertex(pose, buffer, x0, y0, z0, 0, 0, nx, ny, nz, color);
		vertex(pose, buffer, x1, y1, z1, 1, 0, nx, ny, nz, color);
		vertex(pose, buffer, x2, y2, z2, 1, 1, nx, ny, nz, color);
		vertex(pose, buffer, x3, y3, z3, 0, 1, nx, ny, nz, color);
	}

	/**
	 * With the ARGB packing, colour 0x80FF0000 unpacks to red 255, green 0, blue 0 and alpha 128.
	 */
	private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, float x, float y, float z, float u, float v, float nx, float ny, float nz, int color) {
		// Full-bright vertex; color is packed as ARGB.
		buffer.m_252986_(pose.m_252922_(), x, y, z)
			  .m_6122_(color >>> 16 & 255, color >>> 8 & 255, color & 255, color >>> 24 & 255)
			  .m_7421_(u, v)
			  .m_86008_(655360)
			  .m_85969_(0xF000F0)
			  .m_5601_(nx, ny, nz)
			  .m_5752_();
	}

	/**
	 * Bit 0 is the side against the sheet direction (west or north), bit 1 along it (east or
	 * south), bit 2 below and bit 3 above. An inactive portal sets a bit where that neighbour is
	 * Blocks.f_220863_; an active one sets it where the neighbour is not a Sift portal on the same
	 * axis, so a lone active block gives 15. With no level an active portal gives 15 and an
	 * inactive one 0.
	 */
	private static int edges(SiftPortalBlockEntity entity) {
		Level level = entity.m_58904_();
		BlockPos pos = entity.m_58899_();
		Direction.Axis axis = entity.m_58900_().m_61143_(SiftPortalBlock.AXIS);
		Direction along = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
		int mask = 0;
		Direction[] directions = {along.m_122424_(), along, Direction.DOWN, Direction.UP};
		for (int i = 0; i < directions.length; i++) {
			BlockState other = level == null ? null : level.m_8055_(pos.m_121945_(directions[i]));
			if (!entity.m_58900_().m_61143_(SiftPortalBlock.ACTIVE)) {
				if (other != null && other.m_60713_(Blocks.f_220863_)) mask |= 1 << i;
			} else if (other == null || !other.m_60713_(ModBlocks.SIFT_PORTAL) || other.m_61143_(SiftPortalBlock.AXIS) != axis) {
				mask |= 1 << i;
			}
		}
		return mask;
	}
}
