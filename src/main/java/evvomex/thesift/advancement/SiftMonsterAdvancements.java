/*
 * Adds kill criteria for six mobs in the the_sift namespace to the two vanilla mob-kill
 * advancements, working on a map of advancement JSON keyed by resource location. extend copies the
 * map, and deep-copies each advancement before changing it, so the input map and its JSON trees
 * are never modified. Only the two targeted entries are replaced in the result, and only when
 * their JSON is an object with a criteria object.
 */
package evvomex.thesift.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SiftMonsterAdvancements {
    private SiftMonsterAdvancements() { }

    /**
     * Returns a new map. Entries other than the two targeted advancements are carried over as the
     * same JsonElement instances.
     */
    public static Map<ResourceLocation, JsonElement> extend(Map<ResourceLocation, JsonElement> input) {
        Map<ResourceLocation, JsonElement> output = new HashMap<>(input);
        List<String> mobs = List.of(
                "dark_sniffer",
                "seedling",
                "nester",
                "pollinator",
                "stalker",
                "scavenger"
        );
        for (String id : List.of("adventure/kill_a_mob", "adventure/kill_all_mobs")) {
            ResourceLocation advancementId = new ResourceLocation("minecraft", id);
            // An advancement that is missing or is not a JSON object is skipped. One with no
            // criteria object is also skipped. In both cases the input entry stays in the output
            // unchanged.
            if (!input.containsKey(advancementId) || !input.get(advancementId).isJsonObject()) {
                continue;
            }
            // The deep copy keeps the edits to criteria and requirements out of the input tree.
            JsonObject advancement = input.get(advancementId).getAsJsonObject().deepCopy();
            JsonObject criteria = advancement.getAsJsonObject("criteria");
            if (criteria == null) {
                continue;
            }
            // When requirements is absent, one single-criterion group is built per existing
            // criterion, so each existing criterion must be met.
            JsonArray requirements = advancement.has("requirements") ? advancement.getAsJsonArray("requirements") : new JsonArray();
            if (!advancement.has("requirements")) {
                for (String criterion : criteria.keySet()) {
                    JsonArray requirement = new JsonArray();
                    requirement.add(criterion);
                    requirements.add(requirement);
                }
            }
            // For kill_all_mobs each new criterion gets its own group, so every added mob must be
            // killed. For kill_a_mob the new criteria are appended to every existing group
            // instead, so any one of them satisfies each group. Example: groups [[a],[b]] plus x
            // become [[a,x],[b,x]].
            boolean all = id.endsWith("kill_all_mobs");
            JsonArray addedCriteria = new JsonArray();
            for (String mob : mobs) {
                String criterion = "the_sift:" + mob;
                // A criterion already present is left alone and is not added to the requirements
                // again, so running extend on its own output changes nothing further.
                if (criteria.has(criterion)) {
                    continue;
                }
                // The mob's id doubles as the criterion name and as the killed entity's type in
                // the player_killed_entity condition.
                JsonObject kill = new JsonObject();
                kill.addProperty("trigger", "minecraft:player_killed_entity");
                JsonObject entity = new JsonObject();
                entity.addProperty("type", criterion);
                JsonObject conditions = new JsonObject();
                conditions.add("entity", entity);
                kill.add("conditions", conditions);
                criteria.add(criterion, kill);
                if (all) {
                    JsonArray requirement = new JsonArray();
                    requirement.add(criterion);
                    requirements.add(requirement);
                } else {
                    addedCriteria.add(criterion);
                }
            }
            if (!all) {
                for (JsonElement requirement : requirements) {
                    for (JsonElement criterion : addedCriteria) {
                        requirement.getAsJsonArray().add(criterion);
                    }
                }
            }
            // This step matters when the array was created above. An existing array is simply set
            // again.
            advancement.add("requirements", requirements);
            output.put(advancementId, advancement);
        }
        return output;
    }
}
