/*
 * Draws the Singer through GeckoLib at an extra uniform scale and adds SingerSoulBlockLayer for
 * the held block. As each bone renders, its light is replaced by
 * TheSiftDynamicLightsInitializer.light for the block above the Singer. The held_soul bone's
 * world-space position is sent to SingerSoulLightBridge so the light source follows the drawn
 * block.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.client.light.SingerSoulLightBridge;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Singer scaled up by 32/27 and reports where its held soul
 * block is drawn so dynamic lights can follow it.
 */
public final class SingerRenderer extends GeoEntityRenderer<SingerEntity> {
	/**
	 * 1.1851852 is 32/27. It is applied on top of whatever scaling GeckoLib does inside the super
	 * render.
	 */
	private static final float MODEL_SCALE = 1.1851852F;

	public SingerRenderer(EntityRendererProvider.Context context) {
		super(context, new SingerModel());

		addRenderLayer(new SingerSoulBlockLayer(this));
		this.f_114477_ = 0.0F;
	}

	@Override
	public void m_7392_(
			SingerEntity singer, float entityYaw, float partialTicks,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight
	) {
		poseStack.m_85836_();
		poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
		super.m_7392_(singer, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

	@Override
	public void renderRecursively(
			PoseStack poseStack, SingerEntity singer, GeoBone bone,
			RenderType renderType, MultiBufferSource buffer, VertexConsumer vertexConsumer,
			boolean reRender, float partialTick, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha
	) {
		boolean isHeldSoul = bone.getName().equals("held_soul");
		// Tracking must be switched on before the super call so that getWorldSpaceMatrix holds
		// this frame's transform when it is read afterwards.
		if (isHeldSoul)
			bone.setTrackingMatrices(true);

		int singerLight = TheSiftDynamicLightsInitializer.light(singer.m_20183_().m_7494_(), packedLight);
		super.renderRecursively(
				poseStack, singer, bone, renderType, buffer, vertexConsumer,
				reRender, partialTick, singerLight, packedOverlay,
				red, green, blue, alpha
		);

		// Skipped on re-render passes, so a layer that redraws the model does not publish the
		// offset again.
		if (isHeldSoul && !reRender) {
			// Publish the held soul's offset from the entity position so the
			// dynamic light sits where the visible soul block is drawn.
			Vector4f soulCenter = bone.getWorldSpaceMatrix()
					.transform(new Vector4f(0.0F, 0.0F, 0.0F, 1.0F));
			// The bone's world-space origin is shifted by the interpolated position at partialTick
			// minus the current entity position, which turns it into an offset from the entity
			// position for the bridge.
			Vec3 soulOffset = new Vec3(soulCenter.x, soulCenter.y, soulCenter.z)
					.m_82549_(singer.m_20318_(partialTick).m_82546_(singer.m_20182_()));
			SingerSoulLightBridge.update(singer, soulOffset);
		}
	}
}
