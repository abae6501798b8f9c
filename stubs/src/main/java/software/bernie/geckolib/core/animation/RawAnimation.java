// Stand-in for the host (GeckoLib 4 for 1.20.1): a queue of animations; nothing plays them here.
package software.bernie.geckolib.core.animation;

/**
 * Records no stages; GeckoLib's thenPlay, thenLoop and thenPlayAndHold each append one.
 */
public final class RawAnimation {
    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        return this;
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return this;
    }
}
