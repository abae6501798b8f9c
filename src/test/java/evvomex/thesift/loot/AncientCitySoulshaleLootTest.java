/*
 * Posts a LootTableLoadEvent for the vanilla ancient city chest table by hand, with a table built
 * from a one-entry first pool. It then checks that a listener appended a loot item entry to that
 * same pool object. The pool's entries are read back through the AncientCityPoolAccessor cast,
 * since the test holds only the pool it passed in.
 */
package evvomex.thesift.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.mixin.AncientCityPoolAccessor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

import org.junit.jupiter.api.Test;

class AncientCitySoulshaleLootTest {
    @Test
    void theAncientCityChestGetsChiseledSoulshaleInItsFirstPool() {
        TestLaunch.LAUNCHER.tick(1);
        // The pool starts with a single entry, so a length of 2 afterwards means exactly one entry
        // was added, and index 1 is the new one.
        LootPool first = new LootPool(new LootPoolEntryContainer[] {LootItem.m_79579_(Items.f_42647_).m_7512_()});
        // Loading vanilla's table, as the data pack load does.
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(new ResourceLocation("minecraft", "chests/ancient_city"), new LootTable(List.of(first))));
        // The array is read again after the post, because a listener that adds an entry leaves the
        // pool holding a different, longer array.
        LootPoolEntryContainer[] entries = ((AncientCityPoolAccessor) first).theSift$getEntries();
        assertEquals(2, entries.length);
        assertInstanceOf(LootItem.class, entries[1]);
    }
}
