// Stand-in for the host (Minecraft 1.20.1): draws each block entity with the renderer made for its type from the providers
// registered on the client's start; drawing itself is the renderers'.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> f_112251_ = new HashMap<>();

    /** The resource reload's part: one renderer a registered type, as the game makes them from the providers. */
    public void createRenderers(Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers) {
        // Providers get an empty context; the game's carries models and dispatchers.
        providers.forEach((type, provider) -> f_112251_.put(type, provider.m_173570_(new BlockEntityRendererProvider.Context())));
    }

    /** Draws the block entity at full light, when its type has a renderer. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void m_112267_(E entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) f_112251_.get(entity.m_58903_());
        // No distance check or camera offset here, unlike the game.
        if (renderer != null) renderer.m_6922_(entity, partialTick, poseStack, buffers, 0xF000F0, OverlayTexture.f_118083_);
    }
}
