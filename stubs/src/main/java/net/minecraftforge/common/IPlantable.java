// Stand-in for the host (Forge 47): a plant that asks its soil whether it may grow there.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlantable {
    /**
     * Forge's getPlantType is absent here.
     */
    BlockState getPlant(BlockGetter level, BlockPos pos);
}
