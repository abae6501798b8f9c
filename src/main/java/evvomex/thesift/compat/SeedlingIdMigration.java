/*
 * Keeps content saved under older ids loading by mapping them to current entries in two layers.
 * registerAliases adds aliases to the block, entity type, item and sound event registries while
 * they register. onMissingMappings then remaps the saved ids of the_sift that are still reported
 * missing. Both layers handle grimstone to soulshale, sifter to seedling, overgrown_lotus to
 * blue_saucer_bloom and sift_portal, with SoulshaleIds.upgrade supplying the grimstone rename in
 * the second layer.
 */
package evvomex.thesift.compat;

import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.item.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegisterEvent;

public final class SeedlingIdMigration {
    private SeedlingIdMigration() {}

    private static ResourceLocation id(String path) {
        return new ResourceLocation("the_sift", path);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerAliases(RegisterEvent event) {
        // Any other registry returns early. These four keys are the ones whose Block, EntityType,
        // Item and SoundEvent mappings onMissingMappings handles.
        if (!event.getRegistryKey().equals(Registries.f_256747_)
            && !event.getRegistryKey().equals(Registries.f_256939_)
            && !event.getRegistryKey().equals(Registries.f_256913_)
            && !event.getRegistryKey().equals(Registries.f_256840_)) {
            return;
        }

        ForgeRegistry<?> registry = (ForgeRegistry<?>) event.getForgeRegistry();
        // Map the old grimstone ids onto the current soulshale entries
        for (ResourceLocation current : List.copyOf(registry.getKeys())) {
            if (current.m_135827_().equals("the_sift") && current.m_135815_().contains("soulshale")) {
                ResourceLocation legacy = id(current.m_135815_().replace("soulshale", "grimstone"));
                registry.addAlias(legacy, current);
            }
        }

        if (event.getRegistryKey().equals(Registries.f_256747_)) {
            registry.addAlias(id("overgrown_lotus"), id("blue_saucer_bloom"));
        } else if (event.getRegistryKey().equals(Registries.f_256939_)) {
            registry.addAlias(id("sifter"), id("seedling"));
        } else if (event.getRegistryKey().equals(Registries.f_256913_)) {
            // For items, sift_portal is aliased to minecraft:air, while onMissingMappings ignores
            // the same id.
            registry.addAlias(id("sift_portal"), new ResourceLocation("minecraft", "air"));
            registry.addAlias(id("sifter_spawn_egg"), id("seedling_spawn_egg"));
            registry.addAlias(id("overgrown_lotus"), id("blue_saucer_bloom"));
        } else {
            // Only the sound event registry reaches this branch, because the early return admits
            // just four keys. Each of the five suffixes maps entity.sifter.X to entity.seedling.X.
            for (String sound : new String[]{"ambient", "hurt", "death", "step", "attack"}) {
                registry.addAlias(id("entity.sifter." + sound), id("entity.seedling." + sound));
            }
        }
    }

    public static void onMissingMappings(MissingMappingsEvent event) {
        for (MissingMappingsEvent.Mapping<Block> mapping : event.getMappings(Registries.f_256747_, "the_sift")) {
            // upgrade returns its input when there is nothing to rename, so the equals test skips
            // ids without grimstone. m_7804_ guards against a renamed id the registry lacks.
            ResourceLocation migrated = SoulshaleIds.upgrade(mapping.getKey());
            if (!migrated.equals(mapping.getKey()) && BuiltInRegistries.f_256975_.m_7804_(migrated)) {
                mapping.remap(BuiltInRegistries.f_256975_.m_7745_(migrated));
            }
            if (mapping.getKey().equals(id("overgrown_lotus"))) mapping.remap(ModBlocks.BLUE_SAUCER_BLOOM);
        }

        for (MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(Registries.f_256939_, "the_sift")) {
            if (mapping.getKey().equals(id("sifter"))) mapping.remap(ModEntities.SEEDLING);
        }

        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(Registries.f_256913_, "the_sift")) {
            // sift_portal items are ignored instead of remapped, and continue skips the grimstone
            // and name checks for them.
            if (mapping.getKey().equals(id("sift_portal"))) {
                mapping.ignore();
                continue;
            }
            ResourceLocation migrated = SoulshaleIds.upgrade(mapping.getKey());
            if (!migrated.equals(mapping.getKey()) && BuiltInRegistries.f_257033_.m_7804_(migrated)) {
                mapping.remap(BuiltInRegistries.f_257033_.m_7745_(migrated));
            }
            if (mapping.getKey().equals(id("overgrown_lotus"))) mapping.remap(ModBlocks.BLUE_SAUCER_BLOOM_ITEM);
            if (mapping.getKey().equals(id("sifter_spawn_egg"))) mapping.remap(ModItems.SEEDLING_SPAWN_EGG);
        }

        for (MissingMappingsEvent.Mapping<SoundEvent> mapping : event.getMappings(Registries.f_256840_, "the_sift")) {
            String path = mapping.getKey().m_135815_();
            // Only paths under entity.sifter. are handled. The rest, such as hurt in
            // entity.sifter.hurt, is appended to entity.seedling. to find the target, and a null
            // lookup leaves the mapping untouched.
            if (!path.startsWith("entity.sifter.")) continue;
            SoundEvent target = BuiltInRegistries.f_256894_.m_7745_(
                id("entity.seedling." + path.substring("entity.sifter.".length())));
            if (target != null) mapping.remap(target);
        }
    }
}
