// Stand-in for the host (GeckoLib 4 for 1.20.1): an animated entity; triggered animations go to the client, which the stand-in has not.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoEntity extends GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * Empty here; GeckoLib plays the named animation, syncing it to clients.
     */
    default void triggerAnim(String controllerName, String animName) {
    }
}
