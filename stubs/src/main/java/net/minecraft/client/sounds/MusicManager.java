// Stand-in for the host (Minecraft 1.20.1): picks the music each client tick and counts down to the next song; nothing plays.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;

public class MusicManager {
    private final Minecraft f_120178_;
    private Music f_120179_;
    private int f_120180_ = 100;

    public MusicManager(Minecraft minecraft) {
        this.f_120178_ = minecraft;
    }

    public void m_120183_() {
        Music music = f_120178_.m_91107_();
        if (f_120179_ == null && --f_120180_ <= 0) {
            f_120179_ = music;
        }
    }

    public void m_120186_() {
        f_120179_ = null;
    }

    public boolean m_120187_(Music music) {
        // Same Music object only; Minecraft matches the playing sound's location instead.
        return f_120179_ == music;
    }
}
