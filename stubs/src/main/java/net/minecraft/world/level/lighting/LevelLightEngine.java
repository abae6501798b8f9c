// Stand-in for the host (Minecraft 1.20.1): a level's light; the stand-in lights nothing, so a check does nothing.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public void m_7174_(BlockPos pos) {
    }
}
