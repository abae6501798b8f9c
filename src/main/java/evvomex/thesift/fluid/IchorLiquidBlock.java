/*
 * Block form of the ichor fluid. Each m_214162_ call adds ambient effects and, now and then,
 * surface mist. Entities inside have their motion damped by IchorFluid.applyMovementDrag.
 */
package evvomex.thesift.fluid;

import java.util.function.Supplier;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public final class IchorLiquidBlock extends LiquidBlock {
    public IchorLiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        FluidState fluidState = state.m_60819_();
        IchorSoulAmbient.animate(level, pos, fluidState, random);
        // IchorSoulAmbient.animate has already run. Mist also needs m_76170_ true, an air block
        // above and a 1-in-8 roll from m_188503_(8).
        if (!fluidState.m_76170_() || !level.m_8055_(pos.m_7494_()).m_60795_() || random.m_188503_(8) != 0) {
            return;
        }

        // 0.00625 above the fluid's surface height; x and z fall between 0.1 and 0.9 inside the
        // block, and the particle has zero velocity.
        double surfaceY = pos.m_123342_() + fluidState.m_76155_(level, pos) + 0.00625;
        level.m_7106_(ModParticles.ICHOR_SURFACE_MIST.get(), pos.m_123341_() + 0.1 + random.m_188500_() * 0.8, surfaceY, pos.m_123343_() + 0.1 + random.m_188500_() * 0.8, 0.0, 0.0, 0.0);
    }

    /** An entity moved through ichor is slowed. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Drag compounds on every call; projectiles and MonarchEntity are not slowed.
        IchorFluid.applyMovementDrag(entity);
    }
}
