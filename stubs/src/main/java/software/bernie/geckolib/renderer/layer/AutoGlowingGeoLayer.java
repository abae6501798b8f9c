// Stand-in for the host (GeckoLib 4 for 1.20.1): a full-bright pass with the animatable's glow texture; drawing does nothing.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    protected RenderType getRenderType(T animatable) {
        return null;
    }
}
