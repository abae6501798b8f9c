/*
 * bootstrap hands every item to ModRegistration.defer under "the_sift" in the item registry. Each
 * item goes in as a name, a factory and a setter, and the setter stores the built item in its
 * static field. The helpers food and spawnEgg build the properties and the egg factory, and item
 * is the single path to defer. Entries whose setter does nothing, such as the meats, get no field.
 * Every reference to another holder class, such as a block, a sound or an entity type, is read
 * inside a lambda, so that holder only has to be filled by the time the factory or supplier runs.
 */
package evvomex.thesift.item;

import java.util.function.Consumer;
import java.util.function.Supplier;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.SnowballItem;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * The mod's items that are not the item form of a block, filled on Forge's RegisterEvent. The items
 * without a factory here are filled as their item classes come into the build.
 */
public final class ModItems {
    /**
     * Each of these fields stays null until its setter runs, so reading one during bootstrap
     * yields null.
     */
    public static Item BLUBBY_BERRIES;
    public static Item ICHOR_BOTTLE;
    public static Item ICHOR_SNOWBALL;
    public static Item MONARCH_ELYTRA;
    public static Item MUSIC_DISC_WELLSPRING;
    public static Item POLLINATOR_DROOL;
    public static Item SCULKFLOWER_SEEDS;
    public static Item SIFTER_CAP;
    public static Item SIFT_RIFT;
    public static Item OVERGROWN_WILLOW_BOAT;
    public static Item OVERGROWN_WILLOW_CHEST_BOAT;
    public static Item ASH_WILLOW_BOAT;
    public static Item ASH_WILLOW_CHEST_BOAT;
    public static Item DARK_SNIFFER_SPAWN_EGG;
    public static Item ECHO_GOLEM_SPAWN_EGG;
    public static Item NESTER_SPAWN_EGG;
    public static Item NUZZLE_SPAWN_EGG;
    public static Item POLLINATOR_SPAWN_EGG;
    public static Item SCAVENGER_SPAWN_EGG;
    public static Item SEEDLING_SPAWN_EGG;
    public static Item SINGER_SPAWN_EGG;
    public static Item SLABBER_SPAWN_EGG;
    public static Item STALKER_SPAWN_EGG;

    private ModItems() {}

    /**
     * Every call here passes a factory rather than an item, so when each item is built is left to
     * ModRegistration.defer.
     */
    public static void bootstrap() {
        // Two nutrition and 0.1 saturation, through the food helper.
        item("blubby_berries", () -> new Item(food(2, 0.1f)), i -> BLUBBY_BERRIES = i);
        // The loop adds six items, from raw_slabber_meat to cooked_sifter_meat. Raw meat gets 3
        // and 0.3, cooked meat gets 8 and 0.8. Their setters do nothing, so no field holds them.
        for (String meat : new String[]{"slabber", "nuzzle", "sifter"}) {
            item("raw_" + meat + "_meat", () -> new Item(food(3, 0.3f)), i -> {});
            item("cooked_" + meat + "_meat", () -> new Item(food(8, 0.8f)), i -> {});
        }
        item("ichor_bottle", () -> new IchorBottleItem(new Item.Properties().m_41487_(16)), i -> ICHOR_BOTTLE = i);
        item("pollinator_drool", () -> new PollinatorDroolItem(new Item.Properties()), i -> POLLINATOR_DROOL = i);
        item("ichor_snowball", () -> new SnowballItem(new Item.Properties().m_41487_(16)), i -> ICHOR_SNOWBALL = i);
        item("monarch_elytra", () -> new ElytraItem(new Item.Properties().m_41503_(432)), i -> MONARCH_ELYTRA = i);
        // The sound is given as a supplier, so ModSounds.MUSIC_DISC_WELLSPRING is read when the
        // supplier is called rather than when this line runs.
        item("music_disc_wellspring", () -> new RecordItem(15, () -> ModSounds.MUSIC_DISC_WELLSPRING, new Item.Properties().m_41487_(1), 0), i -> MUSIC_DISC_WELLSPRING = i);
        // ModBlocks.SCULKFLOWER_CROP is read when the factory runs, so the crop block must already
        // be filled by then.
        item("sculkflower_seeds", () -> new ItemNameBlockItem(ModBlocks.SCULKFLOWER_CROP, new Item.Properties()), i -> SCULKFLOWER_SEEDS = i);
        item("sifter_cap", () -> new SifterCapItem(new Item.Properties()), i -> SIFTER_CAP = i);
        item("sift_rift", () -> new SiftRiftItem(new Item.Properties()), i -> SIFT_RIFT = i);
        // Each places the boat ModDispensers maps it to.
        item("overgrown_willow_boat", () -> new WillowBoatItem(new Item.Properties().m_41487_(1)), i -> OVERGROWN_WILLOW_BOAT = i);
        item("overgrown_willow_chest_boat", () -> new WillowBoatItem(new Item.Properties().m_41487_(1)), i -> OVERGROWN_WILLOW_CHEST_BOAT = i);
        item("ash_willow_boat", () -> new WillowBoatItem(new Item.Properties().m_41487_(1)), i -> ASH_WILLOW_BOAT = i);
        item("ash_willow_chest_boat", () -> new WillowBoatItem(new Item.Properties().m_41487_(1)), i -> ASH_WILLOW_CHEST_BOAT = i);
        // Each entity type is passed as a supplier that reads the ModEntities field lazily.
        spawnEgg("dark_sniffer", () -> ModEntities.DARK_SNIFFER, i -> DARK_SNIFFER_SPAWN_EGG = i);
        spawnEgg("echo_golem", () -> ModEntities.ECHO_GOLEM, i -> ECHO_GOLEM_SPAWN_EGG = i);
        spawnEgg("nester", () -> ModEntities.NESTER, i -> NESTER_SPAWN_EGG = i);
        spawnEgg("nuzzle", () -> ModEntities.NUZZLE, i -> NUZZLE_SPAWN_EGG = i);
        spawnEgg("pollinator", () -> ModEntities.POLLINATOR, i -> POLLINATOR_SPAWN_EGG = i);
        spawnEgg("scavenger", () -> ModEntities.SCAVENGER, i -> SCAVENGER_SPAWN_EGG = i);
        spawnEgg("seedling", () -> ModEntities.SEEDLING, i -> SEEDLING_SPAWN_EGG = i);
        spawnEgg("singer", () -> ModEntities.SINGER, i -> SINGER_SPAWN_EGG = i);
        spawnEgg("slabber", () -> ModEntities.SLABBER, i -> SLABBER_SPAWN_EGG = i);
        spawnEgg("stalker", () -> ModEntities.STALKER, i -> STALKER_SPAWN_EGG = i);
    }

    /**
     * Each call builds a fresh properties object carrying the given nutrition and saturation.
     */
    private static Item.Properties food(int nutrition, float saturation) {
        return new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_());
    }

    /** The egg reads its entity type when used, so the type may be registered after the item. */
    static void spawnEgg(String mob, Supplier<EntityType<? extends Mob>> type, Consumer<Item> setter) {
        // This is package-private so that BlubItems can use it. Example: mob "stalker" gives the
        // id "stalker_spawn_egg". Both egg colours are 0xFFFFFF.
        item(mob + "_spawn_egg", () -> new ForgeSpawnEggItem(type, 0xFFFFFF, 0xFFFFFF, new Item.Properties()), setter);
    }

    private static void item(String name, Supplier<Item> factory, Consumer<Item> setter) {
        // Every id is placed in the "the_sift" namespace.
        ModRegistration.defer(BuiltInRegistries.f_257033_, new ResourceLocation("the_sift", name), factory, setter);
    }
}
