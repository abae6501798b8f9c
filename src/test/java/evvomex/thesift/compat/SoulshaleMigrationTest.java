/*
 * Checks that data saved under the old grimstone and sifter names still resolves after the renames
 * to soulshale and seedling. It covers advancements, loot tables and item registry ids, using the
 * shared server and player from TestLaunch.LAUNCHER. Each test builds its old-form input by hand
 * and then reads it back through the server. The renamed resources it expects must therefore exist
 * under the_sift's test/ paths.
 */
package evvomex.thesift.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class SoulshaleMigrationTest {
    private final MinecraftServer server = TestLaunch.LAUNCHER.server;

    @Test
    void oldGrimstoneAndSifterProgressMovesToTheRenamedAdvancementAndCriteria() {
        // The definitions an older version of the data gave, before the renames.
        Advancement old = new Advancement(new ResourceLocation("the_sift", "test/grimstone_collector"),
                Map.of("grimstone_block", new Criterion(), "the_sift:sifter", new Criterion(), "the_sift:seedling", new Criterion()),
                new String[][] {{"grimstone_block"}, {"the_sift:sifter", "the_sift:seedling"}});
        // Criteria are granted against the old definition: grimstone_block in the first
        // requirement and the_sift:sifter in the second, while the_sift:seedling is left
        // ungranted.
        PlayerAdvancements advancements = TestLaunch.LAUNCHER.player.m_8960_();
        advancements.m_135988_(old, "grimstone_block");
        advancements.m_135988_(old, "the_sift:sifter");

        advancements.m_135981_(server.m_129889_());

        // After the call above, progress is read back only through the renamed advancement
        // test/soulshale_collector.
        Advancement renamed = server.m_129889_().m_136041_(new ResourceLocation("the_sift", "test/soulshale_collector"));
        AdvancementProgress progress = advancements.m_135996_(renamed);
        // The grimstone_block grant must now show as soulshale_block, and the sifter grant as
        // the_sift:seedling. With one criterion held in each requirement, the last check expects
        // the progress as a whole to report true.
        assertTrue(progress.m_8214_("soulshale_block").m_12911_());
        assertTrue(progress.m_8214_("the_sift:seedling").m_12911_());
        assertTrue(progress.m_8193_());
    }

    @Test
    void oldGrimstoneLootTableIdsFindTheSoulshaleTables() {
        LootDataManager loot = server.m_278653_();
        LootTable table = loot.m_278676_(new ResourceLocation("the_sift", "test/soulshale_cache"));
        // The soulshale table must be a real table and not LootTable.f_79105_, and looking up the
        // old grimstone_cache id must return that very same instance.
        assertNotSame(LootTable.f_79105_, table);
        assertSame(table, loot.m_278676_(new ResourceLocation("the_sift", "test/grimstone_cache")));
    }

    @Test
    void aWorldsMissingOldItemIdsAreRemappedAndTheOldPortalItemIgnored() {
        // Three item ids that a saved world could still name: the old block item, the old spawn
        // egg and the portal item.
        MissingMappingsEvent.Mapping<Item> grimstone = new MissingMappingsEvent.Mapping<>(new ResourceLocation("the_sift", "grimstone"));
        MissingMappingsEvent.Mapping<Item> egg = new MissingMappingsEvent.Mapping<>(new ResourceLocation("the_sift", "sifter_spawn_egg"));
        MissingMappingsEvent.Mapping<Item> portal = new MissingMappingsEvent.Mapping<>(new ResourceLocation("the_sift", "sift_portal"));
        // Posted as Forge does when a saved world names ids no longer registered.
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(Registries.f_256913_, List.of(grimstone, egg, portal)));
        // grimstone maps to what ModBlocks.SOULSHALE.m_5456_() returns and sifter_spawn_egg maps
        // to the seedling spawn egg. sift_portal gets the IGNORE action instead of a target.
        assertSame(ModBlocks.SOULSHALE.m_5456_(), grimstone.getTarget());
        assertSame(ModItems.SEEDLING_SPAWN_EGG, egg.getTarget());
        assertEquals(MissingMappingsEvent.Action.IGNORE, portal.getAction());
    }
}
