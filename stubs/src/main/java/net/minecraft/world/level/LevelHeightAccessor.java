// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int m_141937_();

    int m_141928_();

    default boolean m_151562_(int y) {
        return y < m_141937_() || y >= m_151558_();
    }

    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    default boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    default int m_151564_(int y) {
        return m_151566_(y >> 4);
    }

    default int m_151566_(int sectionY) {
        return sectionY - (m_141937_() >> 4);
    }

    default int m_151568_(int index) {
        return index + (m_141937_() >> 4);
    }
}
