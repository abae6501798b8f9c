// Stand-in for the host (Minecraft 1.20.1): the vanilla fluids; water and lava are each one fluid, still or flowing.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid() {
    };
    public static final FlowingFluid f_76193_ = new WaterFluid.Source();
    public static final FlowingFluid f_76195_ = new LavaFluid.Source();
}
