// Stand-in for the host (Minecraft 1.20.1): a game version, by name.
package net.minecraft;

/**
 * Only the name, unlike the game's version interface.
 */
public interface WorldVersion {
    String m_132493_();
}
