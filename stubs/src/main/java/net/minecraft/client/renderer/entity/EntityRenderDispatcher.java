// Stand-in for the host (Minecraft 1.20.1): draws each entity with the renderer made for its type from the providers registered
// on the client's start; drawing itself is the renderers'.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> f_114362_ = new HashMap<>();

    /** The resource reload's part: one renderer a registered type, as the game makes them from the providers. */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        // Providers get an empty context; the game's carries models, fonts and dispatchers.
        providers.forEach((type, provider) -> f_114362_.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) f_114362_.get(entity.m_6095_());
    }

    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        return renderer != null && renderer.m_5523_(entity, frustum, cameraX, cameraY, cameraZ);
    }

    /** The block light the renderer gives the entity, under the open sky. */
    public <E extends Entity> int m_114394_(E entity, float partialTick) {
        return LightTexture.m_109885_(m_114382_(entity).m_6086_(entity, entity.m_20183_()), 15);
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252880_((float) x, (float) y, (float) z);
        // Only the renderer's own draw; the game also adds shadow, fire and hitboxes around it.
        m_114382_(entity).m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }
}
