// Stand-in for the host (Minecraft 1.20.1): random spots for a mob to walk to; the stand-in searches none.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
        // Always null here; the host searches for a spot away from the given point.
        return null;
    }
}
