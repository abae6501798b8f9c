/*
 * Hooks the noise generator's surface step in two places. At the head, SiftSurfaceTransition.apply
 * reworks the chunk's terrain, given the region and the generator itself, before any surface rule
 * runs. Then, in The Sift only, the biome manager that buildSurface fetches from the region is
 * swapped for a SiftSurfaceBiomeManager wrapping it, so the surface rules read jittered biomes.
 * The transition step runs in every dimension that uses this generator; only the biome swap is
 * limited to The Sift.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSurfaceBiomeManager;
import evvomex.thesift.worldgen.SiftSurfaceTransition;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The surface step first fits raw noise terrain to the legacy chunks beside it; in The Sift its surface rules then read
 * jittered biomes.
 */
@Mixin(NoiseBasedChunkGenerator.class)
public abstract class SiftSurfaceStepMixin {
    /**
     * Runs at the head so the surface rules place their blocks on the already fitted terrain
     * rather than on raw noise.
     */
    @Inject(method = "buildSurface(Lnet/minecraft/server/level/WorldGenRegion;Lnet/minecraft/world/level/StructureManager;Lnet/minecraft/world/level/levelgen/RandomState;Lnet/minecraft/world/level/chunk/ChunkAccess;)V", at = @At("HEAD"))
    private void theSift$transition(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk, CallbackInfo ci) {
        SiftSurfaceTransition.apply(region, chunk, (ChunkGenerator) (Object) this);
    }

    /**
     * Only the manager returned by this one getBiomeManager call inside buildSurface is wrapped;
     * other biome lookups are untouched.
     */
    @ModifyExpressionValue(method = "buildSurface(Lnet/minecraft/server/level/WorldGenRegion;Lnet/minecraft/world/level/StructureManager;Lnet/minecraft/world/level/levelgen/RandomState;Lnet/minecraft/world/level/chunk/ChunkAccess;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/WorldGenRegion;getBiomeManager()Lnet/minecraft/world/level/biome/BiomeManager;"))
    private BiomeManager theSift$jitter(BiomeManager biomes, WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
        // A new wrapper is made for each buildSurface call around the original manager and the
        // chunk being surfaced; in any other dimension the original manager is returned as is.
        return region.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY) ? new SiftSurfaceBiomeManager(biomes, chunk, region.m_7328_()) : biomes;
    }
}
