// Stand-in for the host (Minecraft 1.20.1): one state of a block.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, ImmutableMap<Property<?>, Comparable<?>> values, MapCodec<BlockState> codec) {
        super(owner, values, codec);
    }

    /** Forge's: whether a fluid beside this block shows its overlay face on it (here none does). */
    public boolean shouldDisplayFluidOverlay(BlockAndTintGetter level, BlockPos pos, FluidState fluidState) {
        // Forge otherwise asks the block, which by default says yes for leaves and
        // half-transparent blocks.
        return false;
    }

    @Override
    protected BlockState m_7160_() {
        return this;
    }
}
