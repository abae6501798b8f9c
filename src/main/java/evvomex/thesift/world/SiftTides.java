/*
 * Maps a day time to one of three tides and to blend weights that fade near each tide's edges.
 * Every method first reduces the time with floorMod over the 24000-tick day, so negative times and
 * times past the first day map the same way.
 */
package evvomex.thesift.world;

/**
 * The Sift's day of 24000 ticks in three tides: Thrive at dawn, Calm through the day and Endure
 * through the night. The blends rise and fall over FADE ticks around each tide's edges.
 */
public final class SiftTides {
    public enum Tide {
        THRIVE,
        CALM,
        ENDURE
    }

    private static final long DAY = 24000L;
    private static final long CALM_START = 6000L;
    private static final long ENDURE_START = 14000L;
    private static final long FADE = 1000L;

    private SiftTides() {
    }

    public static Tide tide(long dayTime) {
        long time = Math.floorMod(dayTime, DAY);
        return time < CALM_START ? Tide.THRIVE : time < ENDURE_START ? Tide.CALM : Tide.ENDURE;
    }

    public static float nightBlend(long dayTime) {
        return blend(dayTime, ENDURE_START, DAY);
    }

    public static float thriveBlend(long dayTime) {
        return blend(dayTime, 0L, CALM_START);
    }

    /** Sleeping is allowed through the Endure tide, and in a thunderstorm. */
    public static boolean canSleep(long dayTime, boolean thundering) {
        return thundering || tide(dayTime) == Tide.ENDURE;
    }

    /** 1 inside [start, end), falling linearly to 0 within FADE ticks outside it, around the day's wrap. */
    private static float blend(long dayTime, long start, long end) {
        long time = Math.floorMod(dayTime, DAY);
        if (time >= start && time < end) return 1.0F;
        // before and after wrap round the day: for night [14000, 24000) at time 500, before is
        // 13500 and after is 500, so the blend is 1 - 500 / 1000 = 0.5.
        long before = Math.floorMod(start - time, DAY);
        long after = Math.floorMod(time - end, DAY);
        return Math.max(0.0F, 1.0F - Math.min(before, after) / (float) FADE);
    }
}
