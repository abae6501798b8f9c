/*
 * Adds the Blub spawn egg through ModItems.spawnEgg, whose setter stores the built item in
 * BLUB_SPAWN_EGG.
 */
package evvomex.thesift.item;

import evvomex.thesift.entity.ModEntities;

import net.minecraft.world.item.Item;

/**
 * The Blub's items.
 */
public final class BlubItems {
    /**
     * This is null until the deferred registration runs the setter.
     */
    public static Item BLUB_SPAWN_EGG;

    private BlubItems() {}

    public static void bootstrap() {
        ModItems.spawnEgg("blub", () -> ModEntities.BLUB, i -> BLUB_SPAWN_EGG = i);
    }
}
