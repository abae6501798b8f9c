// Stand-in for the host (Minecraft 1.20.1): the spawn category of an entity type, with its cap.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Only three of the host's mob categories are here.
     */
    MONSTER(70), CREATURE(10), MISC(-1);

    private final int max;

    MobCategory(int max) {
        this.max = max;
    }

    public int m_21608_() {
        return max;
    }
}
