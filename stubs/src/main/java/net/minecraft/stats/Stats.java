// Stand-in for the host (Minecraft 1.20.1): the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>();
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    /**
     * Unregistered, unlike the host's custom stat.
     */
    public static final ResourceLocation f_12944_ = new ResourceLocation("use_cauldron");
}
