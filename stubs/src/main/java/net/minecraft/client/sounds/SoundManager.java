// Stand-in for the host (Minecraft 1.20.1): the sounds playing, as the sound engine keeps them; nothing is heard, so a sound plays
// until it is stopped, or, if it ticks, until it stops itself or may no longer play.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    /** A sound that may not play, or is silent and may not start so, is skipped. */
    public void m_120367_(SoundInstance sound) {
        if (!sound.m_7767_() || sound.m_7769_() == 0.0F && !sound.m_7784_() || playing.contains(sound)) return;
        playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    public void m_120389_(boolean paused) {
        if (paused) return;
        for (SoundInstance sound : List.copyOf(playing)) {
            if (!(sound instanceof TickableSoundInstance tickable)) continue;
            if (tickable.m_7767_()) tickable.m_7788_();
            if (!tickable.m_7767_() || tickable.m_7801_()) playing.remove(sound);
        }
    }
}
