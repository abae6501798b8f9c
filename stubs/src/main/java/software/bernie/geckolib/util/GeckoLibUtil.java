// Stand-in for the host (GeckoLib 4 for 1.20.1).
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // GeckoLib picks a singleton or instanced cache by animatable type; here one plain cache.
        return new AnimatableInstanceCache(animatable);
    }
}
