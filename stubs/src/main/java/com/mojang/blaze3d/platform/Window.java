// Stand-in for the host (Blaze3D of Minecraft 1.20.1): the game window, of the default size.
package com.mojang.blaze3d.platform;

public final class Window {
    public int m_85441_() {
        return 854;
    }

    public int m_85442_() {
        return 480;
    }
}
