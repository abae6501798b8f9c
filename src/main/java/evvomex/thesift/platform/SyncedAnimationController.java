/*
 * Keeps a GeckoLib animation in step with a shared sequence tick. On its first adjusted tick after
 * a reset, it records the supplier's value and the local animation tick. It then reports later
 * ticks as offsets from that anchor, capped just below the animation's length.
 */
package evvomex.thesift.platform;

import java.util.function.DoubleSupplier;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;

public final class SyncedAnimationController<T extends GeoAnimatable> extends AnimationController<T> {
    private final DoubleSupplier sequenceTick;
    private double phaseStartTick = -1.0;
    private double phaseStartAnimationTick;

    public SyncedAnimationController(T animatable, String name, int transitionLength, DoubleSupplier sequenceTick, AnimationStateHandler<T> animationHandler) {
        super(animatable, name, transitionLength, animationHandler);
        this.sequenceTick = sequenceTick;
    }

    @Override
    protected double adjustTick(double currentTick) {
        // The flag is read before the super call, which may change it, so a reset seen this frame
        // also clears the anchor.
        boolean reset = this.shouldResetTick;
        double animationTick = super.adjustTick(currentTick);
        if (reset) this.phaseStartTick = -1.0;
        if (reset || this.currentAnimation == null) return animationTick;
        // Anchor the phase to the shared sequence tick the first time it runs
        if (this.phaseStartTick < 0.0) {
            this.phaseStartTick = this.sequenceTick.getAsDouble();
            // Subtracts the fractional part of currentTick, so animationTick 2.25 with currentTick
            // 30.25 gives an anchor of 2.0. If the sequence tick was 4, a later animationTick of
            // 5.25 gives 4 + 5.25 - 2 = 7.25 before the cap.
            this.phaseStartAnimationTick = animationTick - (currentTick - Math.floor(currentTick));
        }
        // Reached only when the supplier returned a negative value, which leaves the anchor unset
        // and returns the plain tick.
        if (this.phaseStartTick < 0.0) return animationTick;
        return Math.min(this.phaseStartTick + animationTick - this.phaseStartAnimationTick,
                Math.max(0.0, this.currentAnimation.animation().length() - 1.0E-3));
    }
}
