// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends BlockItem {
    /**
     * The wall block is ignored here, so only ceiling placement happens.
     */
    public HangingSignItem(Block ceiling, Block wall, Item.Properties properties) {
        super(ceiling, properties);
    }
}
