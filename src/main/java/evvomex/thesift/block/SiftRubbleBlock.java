/*
 * Falling block whose m_6248_ override returns the fixed value 0x627773 for every state and
 * position, ignoring all of its arguments.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SiftRubbleBlock extends FallingBlock {
    public SiftRubbleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0x627773;
    }
}
