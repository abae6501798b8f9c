/*
 * Wraps each feature placement during ChunkGenerator.applyBiomeDecoration in two scoped contexts,
 * and after all decoration for a chunk is done, decorates the camp ground for that chunk. Each
 * begin call returns a prior value that the matching end call gets back, so nested placements
 * restore the outer context. The end calls run in reverse order of the begin calls and sit in a
 * finally block, so a feature that throws still has both contexts restored.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.worldgen.SiftCampProtection;
import evvomex.thesift.worldgen.SiftPortalVegetation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class SiftCampDecorationMixin {
    @WrapOperation(
            method = "applyBiomeDecoration",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/levelgen/placement/PlacedFeature;placeWithBiomeCheck(Lnet/minecraft/world/level/WorldGenLevel;Lnet/minecraft/world/level/chunk/ChunkGenerator;Lnet/minecraft/util/RandomSource;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean sift$protectCamp(
            PlacedFeature feature, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin,
            Operation<Boolean> original) {
        // Given the level and the placement origin; the prior state it returns is held until
        // endDecoration.
        SiftCampProtection priorCamp = SiftCampProtection.beginDecoration(level, origin);
        // The returned Boolean is passed back unchanged to endNatural.
        Boolean priorNatural = SiftPortalVegetation.beginNatural(feature, level);
        try {
            // Runs the wrapped placement with the same arguments and returns its result as is.
            return original.call(feature, level, generator, random, origin);
        } finally {
            SiftPortalVegetation.endNatural(priorNatural);
            SiftCampProtection.endDecoration(priorCamp);
        }
    }

    @Inject(method = "applyBiomeDecoration", at = @At("TAIL"))
    private void theSift$landscapeCampSoil(WorldGenLevel level, ChunkAccess chunk, StructureManager manager, CallbackInfo ci) {
        ChunkPos pos = chunk.m_7697_();
        // Runs at TAIL, after every placement for the chunk, using the m_45604_ and m_45605_
        // values of the chunk's m_7697_ position.
        SiftCampProtection.decorateCampGround(level, pos.m_45604_(), pos.m_45605_());
    }
}
