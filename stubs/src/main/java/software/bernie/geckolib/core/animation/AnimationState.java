// Stand-in for the host (GeckoLib 4 for 1.20.1): what a controller's handler is told each frame; frames are drawn by a client renderer, which the stand-in has not.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final boolean isMoving;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public boolean isMoving() {
        return isMoving;
    }

    /** The controller running the handler; none runs here. */
    public AnimationController<T> getController() {
        return null;
    }
}
