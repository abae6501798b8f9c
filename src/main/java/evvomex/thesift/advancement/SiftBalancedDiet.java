/*
 * Adds the_sift foods to the vanilla balanced_diet advancement JSON before it is used. If that
 * advancement is missing or not an object, the same map comes back unchanged. Otherwise a deep
 * copy gains a consume_item criterion and a one-name requirement group per food. The copy goes
 * into a new map, so neither the input map nor its JSON is changed.
 */
package evvomex.thesift.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SiftBalancedDiet {
	private SiftBalancedDiet() {
	}

	public static Map<ResourceLocation, JsonElement> extend(Map<ResourceLocation, JsonElement> input) {
		var id = new ResourceLocation("minecraft", "husbandry/balanced_diet");
		if (!input.containsKey(id) || !input.get(id).isJsonObject())
			return input;

		// Deep copy so edits never reach the caller's JSON tree.
		var out = input.get(id).getAsJsonObject().deepCopy();
		var criteria = out.getAsJsonObject("criteria");
		var requirements = out.has("requirements") ? out.getAsJsonArray("requirements") : new JsonArray();
		// Without explicit requirements every criterion is required on its own
		if (!out.has("requirements"))
			for (var name : criteria.keySet()) {
				var group = new JsonArray();
				group.add(name);
				requirements.add(group);
			}
		for (var item : new String[]{
				"raw_slabber_meat",
				"cooked_slabber_meat",
				"raw_nuzzle_meat",
				"cooked_nuzzle_meat",
				"raw_sifter_meat",
				"cooked_sifter_meat",
				"blubby_berries",
		}) {
			var name = "the_sift:" + item;
			// Skips names already present so no criterion or requirement group is doubled.
			if (criteria.has(name))
				continue;
			var criterion = new JsonObject();
			criterion.addProperty("trigger", "minecraft:consume_item");
			var item_match = new JsonObject();
			var items = new JsonArray();
			items.add(name);
			item_match.add("items", items);
			var conditions = new JsonObject();
			conditions.add("item", item_match);
			criterion.add("conditions", conditions);
			criteria.add(name, criterion);
			var group = new JsonArray();
			group.add(name);
			// A single-name group makes this food required on its own.
			requirements.add(group);
		}
		out.add("requirements", requirements);
		var result = new HashMap<>(input);
		result.put(id, out);
		return result;
	}
}
