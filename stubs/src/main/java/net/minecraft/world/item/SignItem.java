// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SignItem extends BlockItem {
    /**
     * The wall block is ignored here, so only standing placement happens.
     */
    public SignItem(Item.Properties properties, Block standing, Block wall) {
        super(standing, properties);
    }
}
