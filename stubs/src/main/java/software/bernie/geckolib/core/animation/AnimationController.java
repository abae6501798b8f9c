// Stand-in for the host (GeckoLib 4 for 1.20.1): one animation channel of an animatable. Animation time starts at 0 when the tick is reset
// (a new animation or forceAnimationReset) and runs on from there.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected boolean shouldResetTick = false;
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected double tickOffset;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        return this;
    }

    public void setAnimation(RawAnimation animation) {
    }

    public void setAnimationSpeed(double speed) {
    }

    public AnimationController<T> transitionLength(int ticks) {
        return this;
    }

    public AnimationController<T> receiveTriggeredAnimations() {
        return this;
    }

    /** Triggered animations play on a client, so none is playing here. */
    public boolean isPlayingTriggeredAnimation() {
        return false;
    }

    public void forceAnimationReset() {
        shouldResetTick = true;
    }

    protected double adjustTick(double tick) {
        if (shouldResetTick) {
            tickOffset = tick;
            shouldResetTick = false;
            return 0;
        }
        // Unlike GeckoLib, which scales this by the controller's speed, the stub applies none, and
        // setAnimation and setAnimationSpeed keep nothing.
        return Math.max(tick - tickOffset, 0);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
