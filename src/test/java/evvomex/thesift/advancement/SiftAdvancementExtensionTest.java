/*
 * Feeds hand-written advancement JSON to the balanced-diet and monster extenders and checks the
 * requirement groups they produce, then checks the balanced diet as loaded on the launched server.
 */
package evvomex.thesift.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

import evvomex.thesift.TestLaunch;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class SiftAdvancementExtensionTest {
    private static final ResourceLocation DIET = new ResourceLocation("minecraft", "husbandry/balanced_diet");
    private static final ResourceLocation ONE = new ResourceLocation("minecraft", "adventure/kill_a_mob");
    private static final ResourceLocation ALL = new ResourceLocation("minecraft", "adventure/kill_all_mobs");

    private static JsonElement json(String text) {
        // Single quotes are swapped for double quotes, so the JSON can be written inline without
        // escapes.
        return JsonParser.parseString(text.replace('\'', '"'));
    }

    @Test
    void balancedDietRequiresEachSiftFoodAndLeavesTheInputAlone() {
        JsonElement diet = json("{'criteria': {'apple': {}, 'the_sift:blubby_berries': {}}}");
        Map<ResourceLocation, JsonElement> out = SiftBalancedDiet.extend(Map.of(DIET, diet));
        // Comparing against a fresh parse of the same text shows that extend left its input
        // unchanged.
        assertEquals(json("{'criteria': {'apple': {}, 'the_sift:blubby_berries': {}}}"), diet);
        var requirements = out.get(DIET).getAsJsonObject().getAsJsonArray("requirements");
        // Two implicit groups made explicit, then one for each of the six foods not yet there.
        assertEquals(8, requirements.size());
        assertEquals(json("['apple']"), requirements.get(0));
        // Index 2 is the first group added after the two that were made explicit.
        assertEquals(json("['the_sift:raw_slabber_meat']"), requirements.get(2));
        // Each new food criterion is a consume_item trigger on that one item.
        assertEquals(json("{'trigger': 'minecraft:consume_item', 'conditions': {'item': {'items': ['the_sift:cooked_sifter_meat']}}}"),
                out.get(DIET).getAsJsonObject().getAsJsonObject("criteria").get("the_sift:cooked_sifter_meat"));
    }

    @Test
    void monsterHunterTakesAnySiftKillAndMonstersHuntedNeedsEach() {
        Map<ResourceLocation, JsonElement> out = SiftMonsterAdvancements.extend(Map.of(
                ONE, json("{'criteria': {'zombie': {}, 'skeleton': {}}, 'requirements': [['zombie', 'skeleton']]}"),
                ALL, json("{'criteria': {'zombie': {}}}")));
        var any = out.get(ONE).getAsJsonObject().getAsJsonArray("requirements");
        // The existing any-of group is widened in place: 2 vanilla mobs plus 6 Sift mobs give 8
        // entries in one group.
        assertEquals(1, any.size());
        assertEquals(8, any.get(0).getAsJsonArray().size());
        var each = out.get(ALL).getAsJsonObject().getAsJsonArray("requirements");
        // kill_all_mobs had no requirements, so its single criterion becomes its own group,
        // followed by one group per Sift mob.
        assertEquals(json("[['zombie'], ['the_sift:dark_sniffer'], ['the_sift:seedling'], ['the_sift:nester'], ['the_sift:pollinator'], ['the_sift:stalker'], ['the_sift:scavenger']]"), each);
        // Running again on its own output adds nothing.
        assertEquals(out, SiftMonsterAdvancements.extend(out));
    }

    @Test
    void theBalancedDietAdvancementGainsTheSiftsFoodsAtLoad() {
        Advancement diet = TestLaunch.LAUNCHER.server.m_129889_().m_136041_(DIET);
        // 2 + 7 is two groups from the loaded data plus one for each of seven Sift foods. That is
        // one more than the six added above, where blubby berries were already present.
        assertEquals(2 + 7, diet.m_138329_().length);
        assertTrue(diet.m_138325_().containsKey("the_sift:blubby_berries"));
    }
}
