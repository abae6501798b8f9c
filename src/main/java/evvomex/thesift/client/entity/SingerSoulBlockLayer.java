/*
 * Draws the soul block on the Singer's held_soul bone only while isHoldingSoulBlock is true. Every
 * other bone, or any bone when nothing is held, gets null, so no block is drawn there. The block
 * is scaled by 1.75 inside its own pose entry and lit with 0xF000F0 in place of the incoming
 * light.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public final class SingerSoulBlockLayer extends BlockAndItemGeoLayer<SingerEntity> {
	public SingerSoulBlockLayer(SingerRenderer renderer) {
		super(renderer);
	}

	@Override
	protected BlockState getBlockForBone(GeoBone bone, SingerEntity singer) {
		return bone.getName().equals("held_soul") && singer.isHoldingSoulBlock()
				? ModBlocks.SOUL_BLOCK.m_49966_()
				: null;
	}

	@Override
	protected void renderBlockForBone(
			PoseStack poseStack, GeoBone bone, BlockState block,
			SingerEntity singer, MultiBufferSource buffer,
			float partialTick, int packedLight, int packedOverlay
	) {
		poseStack.m_85836_();
		poseStack.m_85841_(1.75F, 1.75F, 1.75F);
		// The held soul block always renders at full brightness.
		super.renderBlockForBone(
				poseStack, bone, block, singer, buffer, partialTick,
				0xF000F0,
				packedOverlay
		);
		poseStack.m_85849_();
	}
}
