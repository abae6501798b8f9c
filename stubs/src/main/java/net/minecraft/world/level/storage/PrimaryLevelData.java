// Stand-in for the host (Minecraft 1.20.1): the overworld's level data, which is the save's data too; it keeps what is set.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    /**
     * Default rules here; Minecraft reads them from the save's settings.
     */
    private final GameRules gameRules = new GameRules();
    private long gameTime;
    private long dayTime;
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;
    /**
     * Fixed at NORMAL here; Minecraft takes it from the world's settings.
     */
    private Difficulty difficulty = Difficulty.NORMAL;

    @Override
    public ServerLevelData m_5996_() {
        return this;
    }

    @Override
    public Difficulty m_5472_() {
        return difficulty;
    }

    @Override
    public void m_6166_(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public GameRules m_5470_() {
        return gameRules;
    }

    @Override
    public long m_6793_() {
        return gameTime;
    }

    @Override
    public void m_6253_(long time) {
        gameTime = time;
    }

    @Override
    public long m_6792_() {
        return dayTime;
    }

    @Override
    public void m_6247_(long time) {
        dayTime = time;
    }

    @Override
    public int m_6537_() {
        return clearWeatherTime;
    }

    @Override
    public void m_6393_(int time) {
        clearWeatherTime = time;
    }

    @Override
    public int m_6531_() {
        return rainTime;
    }

    @Override
    public void m_6399_(int time) {
        rainTime = time;
    }

    @Override
    public int m_6558_() {
        return thunderTime;
    }

    @Override
    public void m_6398_(int time) {
        thunderTime = time;
    }

    @Override
    public boolean m_6533_() {
        return raining;
    }

    @Override
    public void m_5565_(boolean raining) {
        this.raining = raining;
    }

    @Override
    public boolean m_6534_() {
        return thundering;
    }

    @Override
    public void m_5557_(boolean thundering) {
        this.thundering = thundering;
    }
}
