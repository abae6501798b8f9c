// Stand-in for the host (Minecraft 1.20.1): the save's own data.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface WorldData {
    ServerLevelData m_5996_();

    Difficulty m_5472_();

    void m_6166_(Difficulty difficulty);
}
