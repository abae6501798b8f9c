// Stand-in for the host (Minecraft 1.20.1): the game's version.
package net.minecraft;

public class SharedConstants {
    public static WorldVersion m_183709_() {
        // A fixed name; the game reads its version data.
        return () -> "1.20.1";
    }
}
