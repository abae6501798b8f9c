// Stand-in for the host (Minecraft 1.20.1): a dimension's view of the overworld's data; it reads through and ignores writes.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

import net.minecraft.world.level.GameRules;

public class DerivedLevelData implements ServerLevelData {
    private final WorldData worldData;
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) {
        this.worldData = worldData;
        this.wrapped = wrapped;
    }

    @Override
    public Difficulty m_5472_() {
        return worldData.m_5472_();
    }

    @Override
    public GameRules m_5470_() {
        return worldData.m_5996_().m_5470_();
    }

    @Override
    public long m_6793_() {
        return wrapped.m_6793_();
    }

    @Override
    public void m_6253_(long time) {
    }

    @Override
    public long m_6792_() {
        return wrapped.m_6792_();
    }

    @Override
    public void m_6247_(long time) {
    }

    @Override
    public int m_6537_() {
        return wrapped.m_6537_();
    }

    @Override
    public void m_6393_(int time) {
    }

    @Override
    public int m_6531_() {
        return wrapped.m_6531_();
    }

    @Override
    public void m_6399_(int time) {
    }

    @Override
    public int m_6558_() {
        return wrapped.m_6558_();
    }

    @Override
    public void m_6398_(int time) {
    }

    @Override
    public boolean m_6533_() {
        return wrapped.m_6533_();
    }

    @Override
    public void m_5565_(boolean raining) {
    }

    @Override
    public boolean m_6534_() {
        return wrapped.m_6534_();
    }

    @Override
    public void m_5557_(boolean thundering) {
    }
}
