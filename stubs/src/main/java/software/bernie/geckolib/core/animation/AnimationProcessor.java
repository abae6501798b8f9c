// Stand-in for the host (GeckoLib 4 for 1.20.1).
package software.bernie.geckolib.core.animation;

/**
 * Holds only the animation; GeckoLib's record also carries the loop type.
 */
public class AnimationProcessor {
    /** The animation a controller is playing. */
    public record QueuedAnimation(Animation animation) {
    }
}
