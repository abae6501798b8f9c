// Stand-in for the host (Minecraft 1.20.1): the loot data of the data packs, by type and id. A loot table's JSON is not
// read: each table the data packs hold is there, without pools.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<LootDataId<?>, Object> elements = new HashMap<>();

    public void m_278787_(Map<LootDataId<?>, ?> collected) {
        elements.clear();
        elements.putAll(collected);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_278667_(LootDataId<T> id) {
        return (T) elements.get(id);
    }

    public LootTable m_278676_(ResourceLocation id) {
        LootTable table = m_278667_(new LootDataId<>(LootDataType.f_278413_, id));
        return table != null ? table : LootTable.f_79105_;
    }
}
