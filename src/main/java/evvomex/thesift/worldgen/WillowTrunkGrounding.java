/*
 * Works out which positions under a willow template's lowest logs must be filled with extra logs
 * so that the trunk reaches supporting ground, and then writes them. plan returns null if any
 * bottom log cannot be grounded within 16 blocks; otherwise it returns all the extension positions
 * together, and place writes that list and returns its size.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Plans vertical timber extensions that stop once they reach support.
 */
final class WillowTrunkGrounding {
    private WillowTrunkGrounding() {}

    /**
     * Only logs at the lowest template height are extended; with no logs, the result is an empty
     * list. Each log walks down 1 to 16 blocks and stops at the first sturdy-topped block outside
     * both tags. The whole plan fails on leaving the bounds or the height range, on an unwritable
     * position, on fluid, or on a non-empty collision shape. With support three blocks down,
     * depths 1 and 2 become extensions.
     */
    static List<BlockPos> plan(
            WorldGenLevel level,
            SiftWorldgenBounds bounds,
            List<StructureTemplate.StructureBlockInfo> templateLogs) {
        int lowestTemplateY = templateLogs.stream()
                .mapToInt(log -> log.f_74675_().m_123342_())
                .min()
                .orElse(0);
        List<BlockPos> extensions = new ArrayList<>();

        for (StructureTemplate.StructureBlockInfo info : templateLogs) {
            if (info.f_74675_().m_123342_() != lowestTemplateY) {
                continue;
            }

            boolean grounded = false;
            for (int depth = 1; depth <= 16; depth++) {
                BlockPos pos = info.f_74675_().m_6625_(depth);
                if (!bounds.contains(pos)
                        || pos.m_123342_() < level.m_141937_()
                        || pos.m_123342_() >= level.m_151558_()
                        || !level.m_180807_(pos)) {
                    return null;
                }
                BlockState state = level.m_8055_(pos);
                if (!state.m_60819_().m_76178_()) {
                    return null;
                }
                if (state.m_60783_(level, pos, Direction.UP)
                        && !state.m_204336_(BlockTags.f_13106_)
                        && !state.m_204336_(BlockTags.f_13035_)) {
                    grounded = true;
                    break;
                }
                if (!state.m_60812_(level, pos).m_83281_()) {
                    return null;
                }
                extensions.add(pos);
            }
            if (!grounded) {
                return null;
            }
        }
        return extensions;
    }

    /**
     * Writes the default state of log at each planned position, used exactly as stored in the
     * template block infos, and returns how many were written.
     */
    static int place(WorldGenLevel level, List<BlockPos> extensions, Block log) {
        for (BlockPos pos : extensions) {
            level.m_7731_(pos, log.m_49966_(), 2);
        }
        return extensions.size();
    }
}
