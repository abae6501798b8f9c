/*
 * Swaps the Sift client level's day time for a fixed value chosen by its tide, keeping the real
 * value in static fields, and end writes it back. The two calls must bracket the uniform update in
 * matching pairs, and nesting would overwrite savedDayTime.
 */
package evvomex.thesift.client.compat;

import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * While OptiFine sets its sun and time uniforms in the Sift, the level's day time is one whose
 * vanilla sky matches the tide (dawn for Thrive, noon for Calm, midnight for Endure); the real
 * time comes back right after.
 */
public final class OptiFineShaderTimeBridge {
    private static ClientLevel level;
    private static long savedDayTime;

    private OptiFineShaderTimeBridge() {}

    public static void begin() {
        ClientLevel current = Minecraft.m_91087_().f_91073_;
        // Outside the Sift, level stays null so the paired end does nothing.
        if (current == null || !current.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return;
        // Remembered so end restores this very level, even if the client has switched levels
        // since.
        level = current;
        savedDayTime = current.m_46468_();
        // The tide is read from the real time before it is replaced.
        current.m_104746_(switch (SiftTides.tide(savedDayTime)) {
            case THRIVE -> 0L;
            case CALM -> 6000L;
            case ENDURE -> 18000L;
        });
    }

    public static void end() {
        if (level == null) return;
        level.m_104746_(savedDayTime);
        // Cleared so a repeated end does not write an old time again.
        level = null;
    }
}
