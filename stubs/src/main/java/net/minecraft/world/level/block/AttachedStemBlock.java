// Stand-in for the host (Minecraft 1.20.1): a stem grown into its fruit.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class AttachedStemBlock extends BushBlock {
    /**
     * This stem has no facing property, unlike Minecraft's attached stem, which faces its fruit.
     */
    public AttachedStemBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
