// Stand-in for the host (Minecraft 1.20.1): the save's own data.
package net.minecraft.world.level.storage;

public interface WorldData {
    ServerLevelData m_5996_();
}
