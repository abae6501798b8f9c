// Stand-in for the host (Minecraft 1.20.1): what a level reads of its time and weather.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public interface LevelData {
    long m_6793_();

    long m_6792_();

    boolean m_6534_();

    boolean m_6533_();

    void m_5565_(boolean raining);

    GameRules m_5470_();

    Difficulty m_5472_();
}
