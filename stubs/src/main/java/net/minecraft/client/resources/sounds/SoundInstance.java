// Stand-in for the host (Minecraft 1.20.1): a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() {
        return RandomSource.m_216335_(System.nanoTime());
    }

    default boolean m_7767_() {
        return true;
    }

    default boolean m_7784_() {
        return false;
    }

    float m_7769_();
}
