// Stand-in for the host (Minecraft 1.20.1): what the camera sees; no view is set up here, so every box is in it.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean m_113029_(AABB box) {
        return true;
    }
}
