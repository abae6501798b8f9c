// Stand-in for the host (Minecraft 1.20.1): the point the client renders from.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Stays at the origin; the game moves it every frame.
     */
    private Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() {
        return position;
    }
}
