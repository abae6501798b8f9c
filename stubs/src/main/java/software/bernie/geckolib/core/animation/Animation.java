// Stand-in for the host (GeckoLib 4 for 1.20.1): a baked animation; its length is in ticks.
package software.bernie.geckolib.core.animation;

public record Animation(String name, double length) {
}
