// Stand-in for the host (GeckoLib 4 for 1.20.1): something that is animated.
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
