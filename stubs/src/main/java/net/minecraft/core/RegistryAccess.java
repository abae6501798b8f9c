// Stand-in for the host (Minecraft 1.20.1): the registries a server holds: the built-in ones, and one (empty until filled) for each
// data-driven kind, since data packs are not loaded.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    static RegistryAccess create() {
        Map<ResourceKey<?>, Registry<?>> data = new ConcurrentHashMap<>();
        return new RegistryAccess() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> builtIn = BuiltInRegistries.f_257047_.m_7745_(key.m_135782_());
                return (Registry<E>) (builtIn != null ? builtIn : data.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) k)));
            }
        };
    }
}
