/*
 * Static helpers built on one boolean property. canIchorlog only tests whether a state has the
 * property, isIchorlogged also reads its value, and fillState and setFluidlogged write it.
 * canContain and the flowing-ichor rules reuse the same presence test. Fluids count as ichor by
 * their fluid type rather than by which registered fluid they are, so the source and flowing
 * fluids both pass isIchor.
 */
package evvomex.thesift.fluid;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;

/**
 * Ichorlogging: blocks whose states carry the "ichorlogged" property hold ichor the way waterlogged
 * blocks hold water. Only the property's values are read, so the answer is known while states are
 * still being built.
 */
public final class IchorWaterlogging {
    private static final BooleanProperty ICHORLOGGED = BooleanProperty.m_61465_("ichorlogged");

    private IchorWaterlogging() {}

    /** Both ichor variants share the ichor fluid type. */
    public static boolean isIchor(Fluid fluid) {
        return fluid.getFluidType() instanceof IchorFluidType;
    }

    public static boolean isIchorlogged(BlockState state) {
        // The presence test must come first, because reading a property that a state lacks throws
        // in Minecraft's state holder.
        return canIchorlog(state) && state.m_61143_(ICHORLOGGED);
    }

    /** Flowing ichor leaves these blocks as they are: it neither fills nor replaces them. */
    public static boolean canIchorlog(BlockState state) {
        return state.m_61138_(ICHORLOGGED);
    }

    /** Plants are washed away by flowing ichor. */
    public static boolean flowBreaksPlant(BlockState state) {
        // Only the block's class is checked, so every BushBlock subclass counts, whatever its
        // state.
        return state.m_60734_() instanceof BushBlock;
    }

    /** A container can hold ichor when its block can be ichorlogged. */
    public static boolean canContain(BlockState state) {
        return canIchorlog(state);
    }

    public static BlockState fillState(BlockState state) {
        // Always writes true and has the same precondition as setFluidlogged.
        return setFluidlogged(state, true);
    }

    /**
     * Writing a property the state lacks throws, so callers must first make sure that canIchorlog
     * is true. Passing false gives the un-ichorlogged state.
     */
    public static BlockState setFluidlogged(BlockState state, boolean ichor) {
        return state.m_61124_(ICHORLOGGED, ichor);
    }
}
