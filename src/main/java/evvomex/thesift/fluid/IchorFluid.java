/*
 * A water-based fluid with its own still and flowing forms, bucket, fill sound, block form and
 * fluid type. Spreading consults IchorWaterlogging: plants the flow breaks are replaced by the
 * fluid's block. States that can be ichorlogged get nothing from m_6364_, and all others fall back
 * to water behaviour. Source and Flowing differ only in amount and source flag; Flowing keeps its
 * amount in f_75948_.
 */
package evvomex.thesift.fluid;

import java.util.Optional;

import evvomex.thesift.entity.MonarchEntity;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.WaterFluid;
import net.minecraftforge.fluids.FluidType;

public abstract class IchorFluid extends WaterFluid {
    @Override
    public Fluid m_5615_() {
        return ModFluids.FLOWING_ICHOR.get();
    }

    @Override
    public Fluid m_5613_() {
        return ModFluids.ICHOR.get();
    }

    @Override
    public Item m_6859_() {
        return ModFluids.ICHOR_BUCKET.get();
    }

    @Override
    public Optional<SoundEvent> m_142520_() {
        return Optional.of(ModSounds.ICHOR_BUCKET_FILL);
    }

    @Override
    public void m_6364_(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluid) {
        // The plant test comes first, so a state matching both tests is replaced. A state matching
        // only canIchorlog is left unchanged.
        if (IchorWaterlogging.flowBreaksPlant(state)) {
            m_7456_(level, pos, state);
            // m_7456_ sees the old state before it is overwritten; flag 3 combines the
            // neighbour-update and client-sync bits.
            level.m_7731_(pos, m_5804_(fluid), 3);
        } else if (!IchorWaterlogging.canIchorlog(state)) {
            super.m_6364_(level, pos, state, direction, fluid);
        }
    }

    @Override
    public BlockState m_5804_(FluidState fluid) {
        return ModFluids.ICHOR_BLOCK.get().m_49966_().m_61124_(LiquidBlock.f_54688_, m_76092_(fluid));
    }

    @Override
    public boolean m_6212_(Fluid other) {
        // Both ichor forms count as the same fluid, which the level cap in m_76035_ relies on.
        return other == ModFluids.ICHOR.get() || other == ModFluids.FLOWING_ICHOR.get();
    }

    @Override
    public boolean m_6760_(Level level) {
        return false;
    }

    @Override
    public int m_6719_(LevelReader level) {
        return 6;
    }

    @Override
    public FluidState m_76035_(Level level, BlockPos pos, BlockState blockState) {
        FluidState flow = super.m_76035_(level, pos, blockState);
        // Non-falling flowing ichor is capped at level 6.
        if (!flow.m_76178_() && flow.m_76152_().m_6212_(this)
                && !flow.m_76170_() && !flow.m_61143_(f_75947_)
                && flow.m_76186_() > 6) {
            // A computed amount of 7 becomes a non-falling 6; sources, falling states and amounts
            // up to 6 pass through.
            return m_75953_(6, false);
        }
        return flow;
    }

    @Override
    public int m_6713_(LevelReader level) {
        return 1;
    }

    @Override
    public int m_6718_(LevelReader level) {
        return 7;
    }

    public static void applyMovementDrag(Entity entity) {
        // Each call scales velocity once, so horizontal speed 0.5 becomes 0.46 and two calls give
        // about 0.423.
        if (!(entity instanceof Projectile) && !(entity instanceof MonarchEntity)) {
            entity.m_20256_(entity.m_20184_().m_82542_(0.92, 0.94, 0.92));
        }
    }

    @Override
    public FluidType getFluidType() {
        return ModFluids.ICHOR_TYPE.get();
    }

    public static final class Source extends IchorFluid {
        @Override
        public int m_7430_(FluidState state) {
            return 8;
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }
    }

    public static final class Flowing extends IchorFluid {
        @Override
        public void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            // Only the flowing variant carries f_75948_, which m_7430_ reads back as its amount.
            builder.m_61104_(f_75948_);
        }

        @Override
        public int m_7430_(FluidState state) {
            return state.m_61143_(f_75948_);
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }
    }
}
