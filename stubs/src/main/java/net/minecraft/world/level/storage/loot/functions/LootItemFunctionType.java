// Stand-in for the host (Minecraft 1.20.1): a registered kind of loot function, with its JSON serializer.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.Serializer;

public class LootItemFunctionType {
    /**
     * Drops the serializer, which Minecraft's type keeps.
     */
    public LootItemFunctionType(Serializer<? extends LootItemFunction> serializer) {
    }
}
