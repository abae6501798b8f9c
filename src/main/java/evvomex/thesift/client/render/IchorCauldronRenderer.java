/*
 * Renders the ichor in a cauldron as one upward-facing quad, inset two pixels from each wall, at a
 * height set by the block state's cauldron level property. The render method reads the block's
 * world X and Z and that level, then passes them to draw. Draw looks up the still sprite in the
 * block atlas, registers the quad's corners with IchorQuadUv, and writes four vertices with white
 * colour, the given light and an upward normal.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.LayeredCauldronBlock;

/**
 * Draws the ichor surface inside a cauldron with the still sprite, at a height
 * that follows the cauldron's fill level.
 */
public final class IchorCauldronRenderer implements BlockEntityRenderer<IchorCauldronBlockEntity> {

	/** The renderer carries no per-instance state. */
	public IchorCauldronRenderer() {
	}

	public IchorCauldronRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(
			IchorCauldronBlockEntity blockEntity,
			float partial,
			PoseStack poseStack,
			MultiBufferSource bufferSource,
			int packedLight, int packedOverlay) {
		PoseStack.Pose pose = poseStack.m_85850_();
		VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_));
		int worldX = blockEntity.m_58899_().m_123341_();
		int worldZ = blockEntity.m_58899_().m_123343_();

		// Each fill level raises the surface by 3 px, starting from 6 px.
		Integer level = blockEntity.m_58900_().m_61143_(LayeredCauldronBlock.f_153514_);
		// For example, level 2 gives (6 + 6) / 16 = 0.75 of a block.
		float surfaceY = (6 + 3 * level) / 16.0F;

		draw(pose, buffer, worldX, worldZ, surfaceY, packedLight);
	}

	private static void draw(
			PoseStack.Pose pose,
			VertexConsumer buffer,
			int worldX, int worldZ,
			float surfaceY,
			int packedLight) {
		TextureAtlasSprite still = Minecraft.m_91087_()
				.m_91258_(TextureAtlas.f_118259_)
				.apply(new ResourceLocation("the_sift", "block/ichor_still"));
		IchorQuadUv uv = new IchorQuadUv(worldX, 0, worldZ);
		float inset = 2.0F / 16.0F;
		// Read together with pz, the corners are (2,2), (2,14), (14,14) and (14,2) in pixels,
		// which walk around the square once so the four vertices form a single quad.
		float[] px = { inset, inset, 1.0F - inset, 1.0F - inset };
		float[] pz = { inset, 1.0F - inset, 1.0F - inset, inset };

		// Every corner is registered here before the next loop reads u and v back.
		for (int index = 0; index < 4; index++) {
			uv.blockVertex(index, px[index], surfaceY, pz[index]);
		}
		for (int index = 0; index < 4; index++) {
			// The sprite interpolation takes pixel coordinates from 0 to 16, so the UV fraction is
			// scaled by 16 first.
			float u = still.m_118367_(uv.u(index) * 16.0F);
			float v = still.m_118393_(uv.v(index) * 16.0F);
			buffer.m_252986_(pose.m_252922_(), px[index], surfaceY, pz[index])
					.m_6122_(255, 255, 255, 255)
					.m_7421_(u, v)
					.m_86008_(OverlayTexture.f_118083_)
					.m_85969_(packedLight)
					.m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
					.m_5752_();
		}
	}

}
