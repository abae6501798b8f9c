// Stand-in for the host (Minecraft 1.20.1): a named parameter of a loot context.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T> {
    /**
     * Drops the name here.
     */
    public LootContextParam(ResourceLocation name) {
    }
}
