// Stand-in for the host (Minecraft 1.20.1): a loot entry of one kind of drop, with its weight in the pool.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    /**
     * Drops the weight, which Minecraft's entry keeps for rolling.
     */
    protected LootPoolSingletonContainer(int weight) {
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int f_79676_ = 1;

        public T m_79707_(int weight) {
            f_79676_ = weight;
            return m_6897_();
        }

        protected abstract T m_6897_();
    }
}
