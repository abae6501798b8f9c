// Stand-in for the host (Minecraft 1.20.1): the server's named compound tags (data storage of /data), kept for the run.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class CommandStorage {
    private final Map<ResourceLocation, CompoundTag> storage = new HashMap<>();

    public CompoundTag m_78044_(ResourceLocation id) {
        return storage.getOrDefault(id, new CompoundTag());
    }

    public void m_78046_(ResourceLocation id, CompoundTag tag) {
        storage.put(id, tag);
    }
}
