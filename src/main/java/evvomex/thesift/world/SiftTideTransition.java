/*
 * Walks a day-time value from one end to the other over 60 ticks along the smoothstep curve t * t
 * * (3 - 2t), so the change starts and ends slowly. The constructor takes the first step, advance
 * moves one step per call and stops at the end, and time reads the value without moving it.
 */
package evvomex.thesift.world;

/** An eased walk of the day time from one value to another, one value a tick. */
public final class SiftTideTransition {
    private static final int TICKS = 60;

    private final long from;
    private final long to;
    private final int ticks;
    private int step;

    public SiftTideTransition(long from, long to) {
        this.from = from;
        this.to = to;
        // Equal ends need no steps, so the transition is done at once.
        this.ticks = from == to ? 0 : TICKS;
        // With equal ends ticks is 0, so min keeps step at 0 and done is true at once; otherwise
        // step starts at 1.
        this.step = Math.min(1, this.ticks);
    }

    /** The current value; the first step is already taken, so it is applied at once. */
    public long time() {
        if (this.step >= this.ticks) return this.to;
        double t = (double) this.step / this.ticks;
        return this.from + Math.round((this.to - this.from) * t * t * (3.0D - 2.0D * t));
    }

    public long advance() {
        if (this.step < this.ticks) this.step++;
        return time();
    }

    public boolean done() {
        return this.step >= this.ticks;
    }
}
