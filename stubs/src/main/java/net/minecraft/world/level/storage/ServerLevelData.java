// Stand-in for the host (Minecraft 1.20.1): a server level's time and weather.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
    int m_6537_();

    void m_6393_(int time);

    int m_6558_();

    void m_6398_(int time);

    int m_6531_();

    void m_6399_(int time);

    void m_5557_(boolean thundering);

    void m_6253_(long time);

    void m_6247_(long time);
}
