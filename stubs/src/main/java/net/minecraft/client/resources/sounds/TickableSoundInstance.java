// Stand-in for the host (Minecraft 1.20.1): a sound that follows its source, ticked each client tick while it plays.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean m_7801_();

    void m_7788_();
}
