// Stand-in for the host (Minecraft 1.20.1): the standing, wall and hanging signs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class SignBlock extends Block {
    /**
     * The wood type is ignored here.
     */
    protected SignBlock(BlockBehaviour.Properties properties, WoodType type) {
        super(properties);
    }
}
