// Stand-in for the host (Minecraft 1.20.1): a key binding and whether it is held.
package net.minecraft.client;

/**
 * No key, category or click count, unlike the game's.
 */
public class KeyMapping {
    private boolean isDown;

    public boolean m_90857_() {
        return isDown;
    }

    public void m_7249_(boolean down) {
        isDown = down;
    }
}
