// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * Walks the ray in sixteenth-block steps and stops at the first block whose collision shape it is inside (or a
     * fluid's block, if asked); the point hit is where the ray enters that shape (or block), and the face hit is the one
     * towards the block the ray came from.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 step = context.to.m_82546_(context.from);
        int steps = (int) Math.ceil(step.m_82553_() * 16.0D);
        BlockPos from = BlockPos.m_274446_(context.from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = context.from.m_82549_(step.m_82490_(steps == 0 ? 0.0D : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            List<AABB> boxes = m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_();
            // A matching fluid hits as its whole block; Minecraft clips against the fluid's own,
            // possibly lower, shape.
            boolean fluid = context.fluid == ClipContext.Fluid.ANY && !m_6425_(pos).m_76178_() || context.fluid == ClipContext.Fluid.SOURCE_ONLY && m_6425_(pos).m_76170_();
            if (fluid || boxes.stream().anyMatch(box -> box.m_82390_(at))) {
                Direction face = from.m_123341_() != pos.m_123341_() ? (from.m_123341_() > pos.m_123341_() ? Direction.EAST : Direction.WEST)
                        : from.m_123342_() != pos.m_123342_() ? (from.m_123342_() > pos.m_123342_() ? Direction.UP : Direction.DOWN)
                        : from.m_123343_() > pos.m_123343_() ? Direction.SOUTH : Direction.NORTH;
                Vec3 entry = (fluid ? List.of(new AABB(pos)) : boxes).stream().map(box -> box.m_82371_(context.from, context.to)).flatMap(Optional::stream)
                        .min(Comparator.comparingDouble(context.from::m_82557_)).orElse(at);
                return new BlockHitResult(entry, face, pos, false);
            }
            from = pos;
        }
        // A miss always faces up; Minecraft gives the face nearest the ray's reversed direction.
        return BlockHitResult.m_82426_(context.to, Direction.UP, BlockPos.m_274446_(context.to));
    }
}
