// The host's part of a start: reads the data packs' configured and placed features and the biomes' feature
// lists, processor lists and structures into the server's registries, as the game's data pack load does. Features whose configuration their
// stand-in's codec cannot read, and placement modifiers other than count and rarity, are left out.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

final class WorldgenData {
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String load(RegistryAccess registries) throws IOException {
        Registry<ConfiguredFeature<?, ?>> configured = registries.m_175515_(Registries.f_256911_);
        Registry<PlacedFeature> placed = registries.m_175515_(Registries.f_256988_);
        Registry<Biome> biomes = registries.m_175515_(Registries.f_256952_);
        for (ResourceLocation id : Launcher.dataIds("worldgen/configured_feature")) {
            JsonObject json = read("worldgen/configured_feature", id);
            Feature feature = BuiltInRegistries.f_256810_.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (feature != null) feature.m_65787_().parse(null, json).result().ifPresent(c -> Registry.m_122965_(configured, id, (ConfiguredFeature) c));
        }
        for (ResourceLocation id : Launcher.dataIds("worldgen/placed_feature")) {
            JsonObject json = read("worldgen/placed_feature", id);
            ResourceKey<ConfiguredFeature<?, ?>> feature = ResourceKey.m_135785_(Registries.f_256911_, new ResourceLocation(json.get("feature").getAsString()));
            // A placed feature whose configured feature is not registered is skipped without an
            // error, whereas the game's load stops on an unbound reference.
            if (configured.m_6246_(feature) == null) continue;
            List<PlacementModifier> modifiers = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray("placement")) {
                JsonObject modifier = element.getAsJsonObject();
                switch (modifier.get("type").getAsString()) {
                    case "minecraft:count" -> modifiers.add(CountPlacement.m_191628_(modifier.get("count").getAsInt()));
                    case "minecraft:rarity_filter" -> modifiers.add(RarityFilter.m_191900_(modifier.get("chance").getAsInt()));
                    default -> { }
                }
            }
            Registry.m_122965_(placed, id, new PlacedFeature(configured.m_246971_(feature), modifiers));
        }
        for (ResourceLocation id : Launcher.dataIds("worldgen/biome")) {
            List<HolderSet<PlacedFeature>> steps = new ArrayList<>();
            for (JsonElement step : read("worldgen/biome", id).getAsJsonArray("features")) {
                List<Holder<PlacedFeature>> features = new ArrayList<>();
                for (JsonElement feature : step.getAsJsonArray()) {
                    ResourceKey<PlacedFeature> key = ResourceKey.m_135785_(Registries.f_256988_, new ResourceLocation(feature.getAsString()));
                    // Unknown feature names are dropped from the step without an error; the game
                    // rejects such a biome.
                    if (placed.m_6246_(key) != null) features.add(placed.m_246971_(key));
                }
                steps.add(HolderSet.m_205800_(features));
            }
            // The biome holds only its feature steps; the climate, effects, spawns and carvers
            // that the game reads are not set.
            Registry.m_122965_(biomes, id, new Biome(new BiomeGenerationSettings(steps)));
        }
        Registry<StructureProcessorList> processorLists = registries.m_175515_(Registries.f_257011_);
        for (ResourceLocation id : Launcher.dataIds("worldgen/processor_list")) {
            List<StructureProcessor> processors = new ArrayList<>();
            for (JsonElement element : read("worldgen/processor_list", id).getAsJsonArray("processors")) {
                StructureProcessorType<?> type = BuiltInRegistries.f_256897_.m_7745_(new ResourceLocation(element.getAsJsonObject().get("processor_type").getAsString()));
                // A processor of unknown type or unreadable fields is dropped, as an unreadable
                // structure is below; the game fails the load instead.
                if (type != null) type.m_74481_().parse(null, element).result().ifPresent(processors::add);
            }
            Registry.m_122965_(processorLists, id, new StructureProcessorList(processors));
        }
        Registry<Structure> structures = registries.m_175515_(Registries.f_256944_);
        for (ResourceLocation id : Launcher.dataIds("worldgen/structure")) {
            JsonObject json = read("worldgen/structure", id);
            StructureType<?> type = BuiltInRegistries.f_256763_.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (type != null) type.m_226884_().parse(null, json).result().ifPresent(structure -> Registry.m_122965_(structures, id, structure));
        }
        return configured.m_6566_().size() + " configured features, " + placed.m_6566_().size() + " placed features, "
                + biomes.m_6566_().size() + " biomes, " + processorLists.m_6566_().size() + " processor lists, " + structures.m_6566_().size() + " structures";
    }

    /**
     * Reads from the class path, not from the server's data packs through a resource manager as
     * the game does.
     */
    private static JsonObject read(String folder, ResourceLocation id) throws IOException {
        try (Reader json = new InputStreamReader(WorldgenData.class.getClassLoader().getResourceAsStream(
                "data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json"))) {
            return JsonParser.parseReader(json).getAsJsonObject();
        }
    }
}
