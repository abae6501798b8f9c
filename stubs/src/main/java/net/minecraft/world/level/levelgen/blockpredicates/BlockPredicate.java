// Stand-in for the host (Minecraft 1.20.1): a test of the blocks at and around a position.
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    BlockPredicate f_190393_ = (level, pos) -> level.m_8055_(pos).m_60795_();

    static BlockPredicate m_190404_(BlockPredicate first, BlockPredicate second) {
        return (level, pos) -> first.test(level, pos) && second.test(level, pos);
    }

    static BlockPredicate m_224771_(Vec3i offset, List<Block> blocks) {
        return (level, pos) -> blocks.contains(level.m_8055_(pos.m_121955_(offset)).m_60734_());
    }
}
