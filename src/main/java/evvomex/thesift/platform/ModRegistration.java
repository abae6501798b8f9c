/*
 * Collects registrations as deferred actions and replays them when Forge fires RegisterEvent, so
 * values are built only once their registry is open. onRegister must be wired to that event.
 */
package evvomex.thesift.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import evvomex.thesift.compat.SeedlingIdMigration;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegisterEvent;

public final class ModRegistration {
    private static final List<Consumer<RegisterEvent>> ENTRIES = new ArrayList<>();

    private ModRegistration() {
    }

    /**
     * Both overloads reduce to the registry-key form, and this one takes the id from the given
     * key.
     */
    public static <T, V extends T> void defer(Registry<T> registry, ResourceKey<T> key, Supplier<? extends V> factory, Consumer<? super V> setter) {
        defer(registry.m_123023_(), key.m_135782_(), factory, setter);
    }

    public static <T, V extends T> void defer(Registry<T> registry, ResourceLocation id, Supplier<? extends V> factory, Consumer<? super V> setter) {
        defer(registry.m_123023_(), id, factory, setter);
    }

    public static <T, V extends T> void defer(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, Supplier<? extends V> factory, Consumer<? super V> setter) {
        // event.register runs the helper lambda only for the event of registryKey. The factory
        // runs there, and the setter receives the same instance that was registered.
        Consumer<RegisterEvent> entry = event -> event.register(registryKey, helper -> {
            V value = factory.get();
            helper.register(id, value);
            setter.accept(value);
        });
        ENTRIES.add(entry);
    }

    public static void onRegister(RegisterEvent event) {
        // Iterating a copy means a factory or setter that calls defer does not break this loop.
        // Such late entries run only on a later event.
        List<Consumer<RegisterEvent>> snapshot = List.copyOf(ENTRIES);
        for (Consumer<RegisterEvent> entry : snapshot) entry.accept(event);
        // Aliases are registered after every deferred entry for the same event.
        SeedlingIdMigration.registerAliases(event);
    }
}
