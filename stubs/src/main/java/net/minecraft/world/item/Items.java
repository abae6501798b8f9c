// Stand-in for the host (Minecraft 1.20.1): the vanilla items the mod names, registered when the class loads.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42487_ = register("painting", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties()));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(new Item.Properties()));
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties()));
    public static final Item f_42574_ = register("shears", new ShearsItem(new Item.Properties()));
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

    private Items() {
    }

    private static Item register(String id, Item item) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(id), item);
    }
}
