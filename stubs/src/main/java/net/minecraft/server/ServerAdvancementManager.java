// Stand-in for the host (Minecraft 1.20.1): the advancements of the data packs, by id. Only the criteria names and the
// requirements of each JSON are read.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public void m_5787_(Map<ResourceLocation, JsonElement> map, ResourceManager resources, ProfilerFiller profiler) {
        advancements.clear();
        // A malformed advancement throws out of the whole reload here; the host logs it and skips
        // just that one.
        map.forEach((id, json) -> {
            Map<String, Criterion> criteria = new HashMap<>();
            JsonObject object = json.getAsJsonObject();
            // An empty criteria object is accepted here; the host rejects it.
            for (String key : object.getAsJsonObject("criteria").keySet()) criteria.put(key, new Criterion());
            String[][] requirements;
            if (object.has("requirements")) {
                JsonArray all = object.getAsJsonArray("requirements");
                requirements = new String[all.size()][];
                for (int i = 0; i < all.size(); i++) {
                    requirements[i] = all.get(i).getAsJsonArray().asList().stream().map(JsonElement::getAsString).toArray(String[]::new);
                }
            } else {
                requirements = criteria.keySet().stream().map(key -> new String[] {key}).toArray(String[][]::new);
            }
            advancements.put(id, new Advancement(id, criteria, requirements));
        });
    }

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
