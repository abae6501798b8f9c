/*
 * One shared slot: ModFluids writes it during common setup, and volatile makes that write visible
 * to reads on other threads.
 */
package evvomex.thesift.fluid;

import net.minecraft.world.level.material.FluidState;

/**
 * The ichor source state that ichorlogged block states report; null until the fluids are registered.
 */
public final class IchorState {
    public static volatile FluidState source;

    private IchorState() {}
}
