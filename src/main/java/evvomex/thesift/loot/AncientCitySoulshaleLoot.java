/*
 * Runs on each loot table load and acts only on the vanilla ancient city chest table. It reaches
 * the table's pools and their entries through mixin accessors. It then swaps the first pool's
 * entry array for a copy that is one longer, with a new item entry in the last slot.
 */
package evvomex.thesift.loot;

import java.util.Arrays;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.mixin.AncientCityPoolAccessor;
import evvomex.thesift.mixin.AncientCityTableAccessor;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * Adds a {@link ModBlocks#CHISELED_SOULSHALE_ITEM} entry to the first pool of the vanilla
 * Ancient City chest loot table. Existing entries are kept.
 */
public final class AncientCitySoulshaleLoot {
    private AncientCitySoulshaleLoot() {}

    public static void onLoad(LootTableLoadEvent event) {
        // The check compares the full namespaced id as a string, so every other table returns at
        // once.
        if (!event.getName().toString().equals("minecraft:chests/ancient_city")) return;
        var pools = ((AncientCityTableAccessor) event.getTable()).theSift$getPools();
        // A table without pools is left untouched.
        if (pools.isEmpty()) return;
        var pool = (AncientCityPoolAccessor) pools.get(0);
        // The array is copied with one extra slot, so a pool holding 10 entries ends with 11 and
        // the originals keep their order.
        var entries = Arrays.copyOf(pool.theSift$getEntries(), pool.theSift$getEntries().length + 1);
        // The new entry has weight 3.
        entries[entries.length - 1] = LootItem.m_79579_(ModBlocks.CHISELED_SOULSHALE_ITEM)
                .m_79707_(3)
                .m_7512_();
        // Setting the entries is required because the pool still holds the old array.
        pool.theSift$setEntries(entries);
    }
}
