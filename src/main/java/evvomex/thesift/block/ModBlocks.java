package evvomex.thesift.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The mod's blocks and their items.
 */
public final class ModBlocks {
    public static Block BLUE_SAUCER_BLOOM;
    public static Item BLUE_SAUCER_BLOOM_ITEM;

    private ModBlocks() {}
}
