package evvomex.thesift.client.entity;

import net.minecraft.util.Mth;

/** Shared transform curves for the Nuzzle's head and shadow. */
public final class NuzzlePose {
    /**
     * Holder for static curves only; never instantiated.
     */
    private NuzzlePose() {}

    /** Scales the shadow radius with the entity's width. */
    public static float shadowRadius(float nativeWidth) {
        // Linear in width: a width of 0.9 gives 0.65, and 1.8 gives 1.3.
        return 0.65F * nativeWidth / 0.9F;
    }

    /** Turns the input angle into a damped, clamped downward head pitch. */
    public static float headPitch(float eatAngle) {
        // Scaling by 0.45 before bounding means any input past about ±1.11 gives the same pitch.
        return -Mth.m_14036_(eatAngle * 0.45F, -0.5F, 0.5F);
    }

    /**
     * With the 0..1 bounds, the offset runs from 0 down to -5; an eatScale of 0.5 gives -2.5.
     */
    public static float headY(float eatScale) {
        return -5.0F * Mth.m_14036_(eatScale, 0.0F, 1.0F);
    }

    /** Pushes the head forward only once the pitch is steep enough for the reach to turn positive. */
    public static float headZ(float headPitchRadians) {
        float reach = 1.1F - 2.0F * Mth.m_14089_(headPitchRadians)
                + 4.0F * Math.abs(Mth.m_14031_(headPitchRadians));
        // Never positive: a negative reach gives 0 rather than pulling the head backward.
        return -Math.max(0.0F, reach);
    }
}
