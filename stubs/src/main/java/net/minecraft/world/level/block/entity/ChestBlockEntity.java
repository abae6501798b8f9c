// Stand-in for the host (Minecraft 1.20.1): a chest's contents; it keeps the loot table it is given.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(new BlockEntityType<>(), pos, state);
    }

    /**
     * Dropped here; the host stores the table and seed.
     */
    public void m_59626_(ResourceLocation lootTable, long seed) {
    }
}
