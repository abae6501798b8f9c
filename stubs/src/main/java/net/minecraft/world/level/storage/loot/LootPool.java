// Stand-in for the host (Minecraft 1.20.1): a loot pool and its entries.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    final LootPoolEntryContainer[] f_79023_;

    /**
     * Holds entries only, without rolls, conditions or functions.
     */
    public LootPool(LootPoolEntryContainer[] entries) {
        this.f_79023_ = entries;
    }
}
