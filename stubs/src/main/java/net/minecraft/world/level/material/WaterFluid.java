// Stand-in for the host (Minecraft 1.20.1): water's flowing behaviour, which other fluids extend, and water itself.
package net.minecraft.world.level.material;

public abstract class WaterFluid extends FlowingFluid {
    public static class Source extends WaterFluid {
    }
}
