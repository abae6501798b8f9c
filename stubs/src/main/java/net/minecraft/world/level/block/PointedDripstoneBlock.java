// Stand-in for the host (Minecraft 1.20.1): pointed dripstone, every one hanging (a stalactite). The top one of a column
// drips the fluid above the block it hangs from (on a random tick in the host; the stand-in runs none): the first
// cauldron below the tip (through air, within 11 blocks) that takes the fluid gets a tick scheduled, on which the drip
// lands in it.
package net.minecraft.world.level.block;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class PointedDripstoneBlock extends Block {
    public PointedDripstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** The drip of a random tick, whose roll is the chance: water drips under 0.17578125, lava under 0.05859375, no other fluid. */
    public static void m_221859_(BlockState state, ServerLevel level, BlockPos pos, float chance) {
        if (level.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_152588_)) return;
        Fluid fluid = level.m_6425_(pos.m_6630_(2)).m_76152_();
        float rate;
        if (fluid == Fluids.f_76193_) rate = 0.17578125F;
        else if (fluid == Fluids.f_76195_) rate = 0.05859375F;
        else return;
        if (chance >= rate) return;
        BlockPos below = walk(level, pos, Direction.DOWN, dripstone -> dripstone.m_60713_(Blocks.f_152588_));
        if (below == null) return;
        // Mud above the root does not count as water here and so is never turned into clay, unlike
        // the host.
        BlockPos tip = below.m_7494_(), cauldron = m_154076_(level, tip, fluid);
        if (cauldron != null) level.m_186460_(cauldron, level.m_8055_(cauldron).m_60734_(), 50 + tip.m_123342_() - cauldron.m_123342_());
    }

    private static BlockPos m_154076_(Level level, BlockPos tip, Fluid fluid) {
        // Only air is passed here; the host also drips through blocks that are not solid and hold
        // no fluid, if they leave room for the drop.
        BlockPos pos = walk(level, tip, Direction.DOWN, BlockState::m_60795_);
        return pos != null && level.m_8055_(pos).m_60734_() instanceof AbstractCauldronBlock cauldron && cauldron.m_142087_(fluid) ? pos : null;
    }

    /** The dripstone tip over the cauldron, through air. */
    public static BlockPos m_154055_(Level level, BlockPos pos) {
        BlockPos tip = walk(level, pos, Direction.UP, BlockState::m_60795_);
        return tip != null && level.m_8055_(tip).m_60713_(Blocks.f_152588_) ? tip : null;
    }

    /** The fluid above the block the tip's column hangs from, if it fills cauldrons, else none. */
    public static Fluid m_221849_(ServerLevel level, BlockPos pos) {
        BlockPos root = walk(level, pos, Direction.UP, dripstone -> dripstone.m_60713_(Blocks.f_152588_));
        Fluid fluid = root == null ? Fluids.f_76191_ : level.m_6425_(root.m_7494_()).m_76152_();
        return m_154158_(fluid) ? fluid : Fluids.f_76191_;
    }

    private static boolean m_154158_(Fluid fluid) {
        return fluid == Fluids.f_76195_ || fluid == Fluids.f_76193_;
    }

    /** The first block past pos that way that the blocks passed are not, within 11. */
    private static BlockPos walk(Level level, BlockPos pos, Direction direction, Predicate<BlockState> through) {
        for (int i = 0; i < 11; i++) {
            pos = pos.m_121945_(direction);
            if (!through.test(level.m_8055_(pos))) return pos;
        }
        return null;
    }
}
