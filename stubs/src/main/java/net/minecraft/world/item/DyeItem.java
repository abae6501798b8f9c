// Stand-in for the host (Minecraft 1.20.1): a dye of one colour.
package net.minecraft.world.item;

/**
 * Dyeing sheep on use is absent here.
 */
public class DyeItem extends Item {
    private final DyeColor color;

    public DyeItem(DyeColor color, Item.Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor m_41089_() {
        return color;
    }
}
