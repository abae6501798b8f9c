/*
 * Calls SiftShaderpackSky.resetPack at the head of Iris's loadShaderpack, so every pack load
 * starts from a reset sky adapter. @Pseudo and require = 0 keep a missing Iris or method from
 * failing.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.compat.SiftShaderpackSky;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.Iris", remap = false)
abstract class IrisSiftShaderPackMixin {
    @Inject(method = "loadShaderpack()V", at = @At("HEAD"), require = 0)
    private static void theSift$resetSkyAdapter(CallbackInfo callback) {
        SiftShaderpackSky.resetPack();
    }
}
