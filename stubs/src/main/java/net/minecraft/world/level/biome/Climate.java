// Stand-in for the host (Minecraft 1.20.1): climate parameters; the stand-in samples none.
package net.minecraft.world.level.biome;

public class Climate {
    /**
     * This sampler holds no density functions, unlike Minecraft's sampler.
     */
    public record Sampler() {
    }
}
