// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public record LootDataId<T>(LootDataType<T> f_278383_, ResourceLocation f_278500_) {
}
