// Stand-in for the host (Minecraft 1.20.1): the world border; the default one, centred on 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private final double size = 5.9999968E7;

    public boolean m_61935_(AABB box) {
        double half = size / 2;
        return box.f_82291_ > -half && box.f_82288_ < half && box.f_82293_ > -half && box.f_82290_ < half;
    }
}
