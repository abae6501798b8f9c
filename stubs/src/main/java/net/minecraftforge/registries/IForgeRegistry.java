// Stand-in for the host (Forge 47): Forge's view of a registry.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    Set<ResourceLocation> getKeys();

    void register(ResourceLocation key, V value);
}
