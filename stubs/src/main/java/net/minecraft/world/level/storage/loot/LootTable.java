// Stand-in for the host (Minecraft 1.20.1): a loot table and its pools.
package net.minecraft.world.level.storage.loot;

import java.util.List;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());
    private final List<LootPool> f_79109_;

    /**
     * Holds pools only, without loot functions or parameter set.
     */
    public LootTable(List<LootPool> pools) {
        this.f_79109_ = pools;
    }
}
