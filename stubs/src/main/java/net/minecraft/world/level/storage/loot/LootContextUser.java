// Stand-in for the host (Minecraft 1.20.1): a loot table element that reads parameters of the loot context.
package net.minecraft.world.level.storage.loot;

import java.util.Set;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootContextUser {
    default Set<LootContextParam<?>> m_6231_() {
        return Set.of();
    }
}
