/*
 * Two head hooks on Level let SiftPortalVegetation steer world access while a portal deck's plants
 * are replayed. Block writes it refuses are dropped before vanilla's code runs. Height queries it
 * answers return its value in place of the heightmap.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftPortalVegetation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While a portal deck's plants are replayed, its features write only the deck's plants and read the deck as the surface. */
@Mixin(Level.class)
public abstract class SiftPortalReplayMixin {

    @Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z", at = @At("HEAD"), cancellable = true)
    private void theSift$replayWrite(BlockPos pos, BlockState state, int flags, int recursionLeft, CallbackInfoReturnable<Boolean> cir) {
        // The return value false cancels setBlock at its head, so a refused block leaves the world
        // unchanged and the caller sees a failed placement.
        if (!SiftPortalVegetation.permitsWrite((Level) (Object) this, pos, state)) cir.setReturnValue(false);
    }

    @Inject(method = "getHeight(Lnet/minecraft/world/level/levelgen/Heightmap$Types;II)I", at = @At("HEAD"), cancellable = true)
    private void theSift$replayHeight(Heightmap.Types type, int x, int z, CallbackInfoReturnable<Integer> cir) {
        // A null lets vanilla's height lookup run. Any other value answers for every heightmap
        // type alike, since the type is never passed on.
        Integer height = SiftPortalVegetation.replayHeight(x, z);
        if (height != null) cir.setReturnValue(height);
    }
}
