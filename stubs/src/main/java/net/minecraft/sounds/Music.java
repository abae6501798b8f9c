// Stand-in for the host (Minecraft 1.20.1): a music track choice and the delays between its songs (nothing plays here).
package net.minecraft.sounds;

public class Music {
    /**
     * Keeps no argument, unlike the host's.
     */
    public Music(SoundEvent event, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
    }
}
