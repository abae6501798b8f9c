/*
 * Renders the Slabber with SlabberModel at SlabberEntity.MODEL_SCALE through withScale and sets
 * the inherited field f_114477_ to 0.95. SlabberModel halves babies separately.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SlabberEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Slabber at its authored model scale.
 */
public final class SlabberRenderer extends GeoEntityRenderer<SlabberEntity> {
    public SlabberRenderer(EntityRendererProvider.Context context) {
        super(context, new SlabberModel());

        withScale(SlabberEntity.MODEL_SCALE);

        this.f_114477_ = 0.95F;
    }
}
