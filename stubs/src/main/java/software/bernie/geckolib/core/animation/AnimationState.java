// Stand-in for the host (GeckoLib 4 for 1.20.1): what a controller's handler is told each frame; the stand-in's renderer runs no animation.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;

public class AnimationState<T extends GeoAnimatable> {
    private final float limbSwing, limbSwingAmount, partialTick;
    private final boolean isMoving;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public float getLimbSwing() {
        return limbSwing;
    }

    public float getLimbSwingAmount() {
        return limbSwingAmount;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** The frame's extra data; no renderer fills any here. */
    public <D> D getData(DataTicket<D> ticket) {
        // Always null; GeckoLib returns the value stored under the ticket.
        return null;
    }

    public boolean isMoving() {
        return isMoving;
    }

    /** The controller running the handler; none runs here. */
    public AnimationController<T> getController() {
        // Always null; GeckoLib gives the controller handling the state.
        return null;
    }
}
