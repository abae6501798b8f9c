// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the item properties by item and name, and the generic ones for every
// item (here only trim_type, which reads no trim: 0).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<ResourceLocation, ItemPropertyFunction> GENERIC = new HashMap<>(Map.of(new ResourceLocation("trim_type"), (stack, level, entity, seed) -> 0.0F));
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
        return property;
    }

    /**
     * Generic names win, as in the game, which also answers damage properties for damageable
     * items.
     */
    public static ItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        ItemPropertyFunction generic = GENERIC.get(name);
        return generic != null ? generic : PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
