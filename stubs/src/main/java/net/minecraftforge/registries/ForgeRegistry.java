// Stand-in for the host (Forge 47): Forge's wrapper of a game registry, one per registry; aliases resolve in both views.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub wraps the game registry and writes through to it, one wrapper per registry instance.
 * In Forge the entries live in ForgeRegistry, and the game registry delegates to it.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<Registry<?>, ForgeRegistry<?>> WRAPPERS = new ConcurrentHashMap<>();
    private final MappedRegistry<V> registry;

    private ForgeRegistry(MappedRegistry<V> registry) {
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> wrap(Registry<V> registry) {
        return (ForgeRegistry<V>) WRAPPERS.computeIfAbsent(registry, r -> new ForgeRegistry<>((MappedRegistry<V>) r));
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() {
        return (ResourceKey<Registry<V>>) registry.m_123023_();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return registry.m_6566_();
    }

    @Override
    public void register(ResourceLocation key, V value) {
        Registry.m_122965_(registry, key, value);
    }

    public void addAlias(ResourceLocation src, ResourceLocation dst) {
        registry.addAlias(src, dst);
    }

    @Override
    public Iterator<V> iterator() {
        return registry.iterator();
    }
}
