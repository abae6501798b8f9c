// Stand-in for the host (Minecraft 1.20.1): the server's command storage, by id, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class CommandStorage {
    private final Map<ResourceLocation, CompoundTag> storage = new HashMap<>();

    public CompoundTag m_78044_(ResourceLocation id) {
        CompoundTag tag = storage.get(id);
        return tag == null ? new CompoundTag() : tag;
    }

    public void m_78046_(ResourceLocation id, CompoundTag tag) {
        // An empty tag is stored here; Minecraft removes the id instead.
        storage.put(id, tag);
    }
}
