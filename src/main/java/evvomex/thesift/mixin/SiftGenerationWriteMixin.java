/*
 * Guards every block write made through WorldGenRegion.setBlock. It asks SiftTerrainUpgrade and
 * then SiftCampProtection, and refuses the write if either one protects the position.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftCampProtection;
import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A block written during generation is refused in finished legacy terrain and inside the camps of the decoration scope. */
@Mixin(WorldGenRegion.class)
public abstract class SiftGenerationWriteMixin {

    @Inject(method = "setBlock", at = @At("HEAD"), cancellable = true)
    private void theSift$guardWrite(BlockPos pos, BlockState state, int flags, int recursionLeft, CallbackInfoReturnable<Boolean> cir) {
        // The camp check runs only when the terrain check has let the write pass, and it looks
        // only at the position. Returning false at HEAD skips vanilla's write, so the block stays
        // as it was and the caller sees a failed set.
        if (SiftTerrainUpgrade.protects((WorldGenRegion) (Object) this, pos, state) || SiftCampProtection.protectsDecoration(pos))
            cir.setReturnValue(false);
    }
}
