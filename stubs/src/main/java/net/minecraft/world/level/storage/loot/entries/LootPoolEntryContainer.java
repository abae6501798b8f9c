// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntryContainer {

    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer m_7512_();
    }
}
