// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

/**
 * Not Equipable here, unlike Minecraft's chest-slot elytra.
 */
public class ElytraItem extends Item {
    public ElytraItem(Item.Properties properties) {
        super(properties);
    }
}
