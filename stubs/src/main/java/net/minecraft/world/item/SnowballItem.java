// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

/**
 * Throws nothing when used, unlike Minecraft.
 */
public class SnowballItem extends Item {
    public SnowballItem(Item.Properties properties) {
        super(properties);
    }
}
