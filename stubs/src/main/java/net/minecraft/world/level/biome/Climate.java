// Stand-in for the host (Minecraft 1.20.1): the climate a biome source samples; no noise is kept.
package net.minecraft.world.level.biome;

public class Climate {
    public static class Sampler {
    }
}
