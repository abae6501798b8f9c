// Stand-in for the host (Minecraft 1.20.1): the random source of world generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        this.source = source;
    }

    @Override
    public int m_188503_(int bound) {
        return source.m_188503_(bound);
    }

    @Override
    public long m_188505_() {
        return source.m_188505_();
    }

    @Override
    public boolean m_188499_() {
        return source.m_188499_();
    }

    @Override
    public float m_188501_() {
        return source.m_188501_();
    }

    @Override
    public double m_188500_() {
        return source.m_188500_();
    }

    @Override
    public double m_188583_() {
        return source.m_188583_();
    }
}
