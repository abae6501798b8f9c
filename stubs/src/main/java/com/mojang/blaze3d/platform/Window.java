// Stand-in for the host (Blaze3D of Minecraft 1.20.1): the game window, of the default size at GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
    public int m_85441_() {
        return 854;
    }

    public int m_85442_() {
        return 480;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
