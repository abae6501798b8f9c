// Stand-in for the host (Minecraft 1.20.1): the vanilla items the mod names and the sixteen wools, registered when the class loads.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these items exist here, most as plain Item; Minecraft registers every vanilla item with its
 * own class and properties.
 */
public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /**
     * A plain Item here, not armour as in Minecraft, so it has no slot.
     */
    public static final Item f_42407_ = register("leather_helmet", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42494_ = register("blue_dye", new DyeItem(DyeColor.BLUE, new Item.Properties()));
    public static final Item f_42523_ = register("fishing_rod", new FishingRodItem(new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties()));
    public static final Item f_42487_ = register("painting", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties()));
    /**
     * No durability here; Minecraft's iron axe wears out after 250 uses.
     */
    public static final Item f_42386_ = register("iron_axe", new AxeItem(new Item.Properties()));
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties()));
    /**
     * No durability here; Minecraft's shears wear out after 238 uses.
     */
    public static final Item f_42574_ = register("shears", new ShearsItem(new Item.Properties()));
    /**
     * These block items are plain Items here, so Item.m_41439_ finds none of them, unlike
     * Minecraft.
     */
    public static final Item f_42647_ = register("oak_planks", new Item(new Item.Properties()));
    public static final Item f_41837_ = register("oak_log", new Item(new Item.Properties()));
    public static final Item f_41888_ = register("oak_wood", new Item(new Item.Properties()));
    public static final Item f_42008_ = register("oak_stairs", new Item(new Item.Properties()));
    public static final Item f_41914_ = register("oak_slab", new Item(new Item.Properties()));
    public static final Item f_42038_ = register("oak_fence", new Item(new Item.Properties()));
    public static final Item f_42030_ = register("oak_fence_gate", new Item(new Item.Properties()));
    public static final Item f_42342_ = register("oak_door", new Item(new Item.Properties()));
    public static final Item f_42056_ = register("oak_trapdoor", new Item(new Item.Properties()));
    public static final Item f_41968_ = register("oak_pressure_plate", new Item(new Item.Properties()));
    public static final Item f_42084_ = register("oak_button", new Item(new Item.Properties()));
    public static final Item f_42799_ = register("oak_sapling", new Item(new Item.Properties()));
    public static final Item f_41845_ = register("stripped_oak_log", new Item(new Item.Properties()));
    public static final Item f_41880_ = register("stripped_oak_wood", new Item(new Item.Properties()));
    public static final Item f_42438_ = register("oak_sign", new Item(new Item.Properties()));
    public static final Item f_244406_ = register("oak_hanging_sign", new Item(new Item.Properties()));
    public static final Item f_42453_ = register("oak_boat", new Item(new Item.Properties()));
    public static final Item f_220207_ = register("oak_chest_boat", new Item(new Item.Properties()));
    public static final Item f_41913_ = register("iron_block", new Item(new Item.Properties()));
    public static final Item f_265918_ = register("netherite_upgrade_smithing_template", new Item(new Item.Properties()));
    public static final Item f_42792_ = register("ancient_debris", new Item(new Item.Properties()));
    public static final Item f_41912_ = register("gold_block", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42733_ = register("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item f_42620_ = register("potato", new Item(new Item.Properties()));
    public static final Item f_42619_ = register("carrot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_41997_ = register("bookshelf", new Item(new Item.Properties()));
    public static final Item f_42102_ = register("end_stone", new Item(new Item.Properties()));
    public static final Item f_42003_ = register("chorus_flower", new Item(new Item.Properties()));
    public static final Item f_220224_ = register("echo_shard", new Item(new Item.Properties()));
    public static final Item f_42153_ = register("redstone_block", new Item(new Item.Properties()));
    public static final Item f_42656_ = register("name_tag", new Item(new Item.Properties()));
    /**
     * A plain Item here, not a bucket as in Minecraft, so it places no water.
     */
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42577_ = register("pumpkin_seeds", new Item(new Item.Properties()));
    public static final Item f_151000_ = register("copper_block", new Item(new Item.Properties()));
    public static final Item f_41854_ = register("lapis_block", new Item(new Item.Properties()));

    static {
        for (DyeColor dye : DyeColor.values()) register(dye.name().toLowerCase(Locale.ROOT) + "_wool", new Item(new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(id), item);
    }
}
