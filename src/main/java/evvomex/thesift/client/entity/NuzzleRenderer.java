/*
 * Builds the Nuzzle's GeckoLib renderer from NuzzleModel, adds NuzzleWoolLayer as a second render
 * pass, and sets the inherited field f_114477_ to 0.65.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renders the Nuzzle with its wool layer. */
public final class NuzzleRenderer extends GeoEntityRenderer<NuzzleEntity> {
    public NuzzleRenderer(EntityRendererProvider.Context context) {
        super(context, new NuzzleModel());
        addRenderLayer(new NuzzleWoolLayer(this));
        this.f_114477_ = 0.65F;
    }
}
