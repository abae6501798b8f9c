/*
 * GeckoLib renderer for the echo golem that adds a soul glow layer and ties its lighting to
 * whether the golem carries a soul block. Each m_7392_ call first pushes a position to
 * EchoGolemLightBridge and may replace the packed light before delegating. renderCubesOfBone then
 * overrides the light again for a single named bone.
 */
package evvomex.thesift.client.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.client.light.EchoGolemLightBridge;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.entity.EchoGolemEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class EchoGolemRenderer extends GeoEntityRenderer<EchoGolemEntity> {
    public EchoGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new EchoGolemModel());
        this.f_114477_ = 0.72F;
        this.addRenderLayer(new EchoGolemSoulGlowLayer(this));
    }

    @Override
    public void m_7392_(EchoGolemEntity entity, float yaw, float partial, PoseStack poses, MultiBufferSource buffers, int light) {
        // The bridge receives the interpolated position for this partial tick, raised 2.125
        // blocks, so it is recomputed every frame.
        EchoGolemLightBridge.update(entity, entity.m_20318_(partial).m_82520_(0.0D, 2.125D, 0.0D));
        // With a soul block, the model light comes from TheSiftDynamicLightsInitializer.light for
        // the block two above the golem's block position, with the incoming light passed along.
        // Without one, the incoming light is used unchanged.
        int modelLight = entity.hasSoulBlock()
                ? TheSiftDynamicLightsInitializer.light(entity.m_20183_().m_6630_(2), light)
                : light;
        super.m_7392_(entity, yaw, partial, poses, buffers, modelLight);
    }

    @Override
    public void renderCubesOfBone(PoseStack poses, GeoBone bone, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The soul block bone is always drawn at full brightness
        super.renderCubesOfBone(poses, bone, buffer, "soul_block".equals(bone.getName()) ? 0xF000F0 : light, overlay, red, green, blue, alpha);
    }
}
