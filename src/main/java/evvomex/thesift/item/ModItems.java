package evvomex.thesift.item;

import net.minecraft.world.item.Item;

/**
 * The mod's items that are not the item form of a block.
 */
public final class ModItems {
    public static Item MONARCH_ELYTRA;
    public static Item SEEDLING_SPAWN_EGG;

    private ModItems() {}
}
