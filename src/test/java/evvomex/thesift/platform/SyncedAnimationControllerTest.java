/*
 * Tests SyncedAnimationController.adjustTick, which maps the controller's running tick onto a
 * phase taken from a supplied sequence tick. The playing helper puts the controller into a playing
 * state with a looping animation of a given length and then resets it. The tests follow
 * adjustTick's return values across a reset. They cover anchoring on the first run, advancing with
 * elapsed ticks, clamping just under the length, and a negative sequence tick, which leaves the
 * tick unanchored.
 */
package evvomex.thesift.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.object.PlayState;

import org.junit.jupiter.api.Test;

class SyncedAnimationControllerTest {
    /**
     * Reflection sets AnimationController's private currentAnimation to a queued animation of the
     * given length. forceAnimationReset then makes the next adjustTick calls behave as the first
     * run after a reset. The sequence tick is fixed through the supplier passed to the
     * constructor.
     */
    private static SyncedAnimationController<GeoAnimatable> playing(double sequenceTick, double length) throws ReflectiveOperationException {
        SyncedAnimationController<GeoAnimatable> controller = new SyncedAnimationController<>(new GeoAnimatable() {}, "main", 0, () -> sequenceTick, state -> PlayState.CONTINUE);
        Field current = AnimationController.class.getDeclaredField("currentAnimation");
        current.setAccessible(true);
        current.set(controller, new AnimationProcessor.QueuedAnimation(new Animation("loop", length)));
        controller.forceAnimationReset();
        return controller;
    }

    @Test
    void anchorsToTheSequenceTickAndClampsUnderTheLength() throws ReflectiveOperationException {
        SyncedAnimationController<GeoAnimatable> controller = playing(3.0, 10.0);
        // The first call right after the reset returns 0.0; anchoring happens on the run after it.
        assertEquals(0.0, controller.adjustTick(100.25));
        // First run after the reset: anchored, so the phase starts at the sequence tick.
        assertEquals(3.0, controller.adjustTick(105.0), 1e-9);
        // From the anchor at 105.0, 3.5 ticks later gives 3.0 + 3.5 = 6.5.
        assertEquals(6.5, controller.adjustTick(108.5), 1e-9);
        // At 200.0 the phase would be 3.0 + 95.0 = 98.0, which is clamped to 9.999, just under the
        // length of 10.0.
        assertEquals(9.999, controller.adjustTick(200.0), 1e-9);
        // A new reset drops the anchor, which is taken again on the next run.
        controller.forceAnimationReset();
        assertEquals(0.0, controller.adjustTick(300.0));
        assertEquals(3.0, controller.adjustTick(302.0), 1e-9);
    }

    @Test
    void negativeSequenceTickLeavesTheAnimationUnsynchronized() throws ReflectiveOperationException {
        SyncedAnimationController<GeoAnimatable> controller = playing(-1.0, 10.0);
        // With a negative sequence tick, the first call at 10.0 starts the run and no anchor is
        // taken, so 35.0 gives the plain elapsed 35.0 - 10.0 = 25.0.
        controller.adjustTick(10.0);
        assertEquals(25.0, controller.adjustTick(35.0), 1e-9);
    }
}
