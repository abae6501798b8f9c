// Stand-in for the host (GeckoLib 4 for 1.20.1): an animatable's controllers; nothing plays them here.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static final class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            return this;
        }
    }
}
