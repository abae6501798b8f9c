// Stand-in for the host (GeckoLib 4 for 1.20.1).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
