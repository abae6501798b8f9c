/*
 * Changes how Blender instances made for the TheSiftDimension.LEVEL_KEY level sample terrain and
 * biomes. The static hook on of tags each such instance with theSift$sift, and the three instance
 * hooks read that flag, so an untagged Blender keeps vanilla behaviour. Tagged blenders map height
 * to offset linearly, interpolate density linearly between multiples of 8 on y, and hand biome
 * choice to SiftBiomeTransition.sample together with the blending data map.
 */
package evvomex.thesift.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftBiomeTransition;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.blending.BlendingData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Blender.class)
public abstract class SiftBlenderSamplingMixin {
    /**
     * Set only right after construction in of; it stays false for every Blender produced
     * elsewhere.
     */
    @Unique private boolean theSift$sift;

    @Inject(method = "of", at = @At("RETURN"), require = 1)
    private static void theSift$identifyDimension(WorldGenRegion region, CallbackInfoReturnable<Blender> cir) {
        // region may be null. The shared instance from m_190153_ is excluded so that tagging it
        // cannot affect blenders used by other levels.
        if (region != null
                && region.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                && cir.getReturnValue() != Blender.m_190153_()) {
            ((SiftBlenderSamplingMixin) (Object) cir.getReturnValue()).theSift$sift = true;
        }
    }

    @Shadow
    private static double m_190154_(double height) {
        throw new AssertionError();
    }

    @Shadow @Final
    private Long2ObjectOpenHashMap<BlendingData> f_224696_;

    @Redirect(method = "blendOffsetAndFactor(II)Lnet/minecraft/world/level/levelgen/blending/Blender$BlendingOutput;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/levelgen/blending/Blender;heightToOffset(D)D"),
            require = 1)
    private double theSift$linearSurfaceOffset(double height) {
        // The linear map sends 127.5 to 0, 255.5 to 1 and -0.5 to -1. For example, height 64 gives
        // (64.5 - 128) / 128 = -0.49609375.
        return theSift$sift
                ? (height + 0.5D - 128.0D) / 128.0D
                : m_190154_(height);
    }

    @Inject(method = "blendDensity", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$resampleDensity(DensityFunction.FunctionContext point, double input, CallbackInfoReturnable<Double> cir) {
        int y = point.m_207114_();
        // Y values on multiples of 8, including negatives such as -16, go through the normal
        // method. In two's complement their low three bits are zero, so (y & 7) == 0 holds for
        // them too.
        if (!theSift$sift || (y & 7) == 0) return;

        // floorDiv rounds toward negative infinity, so y = -3 gives lowerY = -8 rather than 0,
        // which keeps lowerY <= y < lowerY + 8.
        int lowerY = Math.floorDiv(y, 8) * 8;
        Blender blender = (Blender) (Object) this;
        double lower = blender.m_207103_(new DensityFunction.SinglePointContext(point.m_207115_(), lowerY, point.m_207113_()), input);
        double upper = blender.m_207103_(new DensityFunction.SinglePointContext(point.m_207115_(), lowerY + 8, point.m_207113_()), input);
        // Example: y = 13 gives lowerY 8 and weight 5 / 8 = 0.625, so the result is lower + 0.625
        // * (upper - lower).
        cir.setReturnValue(lower + (upper - lower) * ((y - lowerY) / 8.0D));
    }

    @Inject(method = "blendBiome", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$organicBiomeBoundary(int quartX, int quartY, int quartZ, CallbackInfoReturnable<Holder<Biome>> cir) {
        if (theSift$sift) {
            // For tagged blenders, whatever sample returns replaces the blended biome entirely.
            cir.setReturnValue(SiftBiomeTransition.sample(f_224696_, quartX, quartY, quartZ));
        }
    }
}
