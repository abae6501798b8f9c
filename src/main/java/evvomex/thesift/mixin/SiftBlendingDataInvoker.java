/*
 * Gives BlendingData's private constructor a public static entry point, theSift$create. It also
 * gives any BlendingData cast to this interface a call to its biome walk, theSift$biomes.
 */
package evvomex.thesift.mixin;

import java.util.Optional;

import net.minecraft.world.level.levelgen.blending.BlendingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invokers for BlendingData's private constructor and its biome walk.
 */
@Mixin(BlendingData.class)
public interface SiftBlendingDataInvoker {
    @Invoker("<init>")
    static BlendingData theSift$create(int minSection, int maxSection, Optional<double[]> heights) {
        // The mixin replaces this body with the constructor call, so the throw only runs if the
        // invoker was never applied.
        throw new AssertionError();
    }

    @Invoker("iterateBiomes")
    void theSift$biomes(int quartX, int quartY, int quartZ, BlendingData.BiomeConsumer consumer);
}
