/*
 * Hooks OptiFine's Shaders class, when present, to adapt shader-pack skies. Fragment sources are
 * rewritten by SiftShaderpackSky as they compile. Sky uniforms are bound whenever a non-shadow
 * program is used, the adapter is reset on pack load, and the uniforms are cleared on uninit.
 * After endRender, SiftShaderSkyRenderer redraws the sky if the pack did not use the adapted one.
 * Every hook has require = 0, so missing targets are skipped.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import evvomex.thesift.client.compat.OptiFineShaderTimeBridge;
import evvomex.thesift.client.compat.SiftOptiFineSkyUniforms;
import evvomex.thesift.client.compat.SiftShaderpackSky;
import evvomex.thesift.client.compat.SiftSkyShaderCompat;
import evvomex.thesift.client.render.SiftShaderSkyRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.optifine.shaders.Shaders", remap = false)
public abstract class OptiFineShadersMixin {
    /**
     * Static OptiFine state read by the hooks below to skip the shadow pass and program 0.
     */
    @Shadow public static boolean isShadowPass;

    @Shadow public static int activeProgramID;

    @ModifyArg(method = "createFragShader",
        at = @At(value = "INVOKE", target = "Lnet/optifine/shaders/Shaders;shaderSource(ILjava/lang/String;)V"),
        index = 1, require = 0, remap = false)
    private static String theSift$adaptShaderSource(String source, @Local(argsOnly = true) String path) {
        return SiftShaderpackSky.adaptOptiFineSource(path, source);
    }

    @Inject(method = "useProgram", at = @At("RETURN"), require = 0, remap = false)
    private static void theSift$bindSkyInputs(CallbackInfo callback) {
        // Program 0 and the shadow pass get no sky uniforms.
        if (!isShadowPass && activeProgramID != 0) SiftOptiFineSkyUniforms.bind(activeProgramID);
    }

    @Inject(method = "loadShaderPack", at = @At("HEAD"), require = 0, remap = false)
    private static void theSift$resetSkyAdapter(CallbackInfo callback) {
        SiftShaderpackSky.resetPack();
    }

    @Inject(method = "uninit", at = @At("HEAD"), require = 0, remap = false)
    private static void theSift$discardSkyInputs(CallbackInfo callback) {
        SiftOptiFineSkyUniforms.clear();
    }

    @Inject(method = "endRender", at = @At("TAIL"), require = 0, remap = false)
    private static void theSift$restoreTideSky(CallbackInfo callback) {
        // The depth copy is attempted only outside the shadow pass, when the pack did not use the
        // adapted sky and restoreSky agrees. Rendering follows only if that copy succeeds.
        if (!isShadowPass && !SiftShaderpackSky.skyUsed() && SiftSkyShaderCompat.restoreSky()
                && SiftShaderSkyRenderer.copyOptifineDepth()) SiftShaderSkyRenderer.render();
    }

    @Inject(method = "beginRender", at = @At("HEAD"), require = 0, remap = false)
    private static void theSift$beginShaderTimeOverride(CallbackInfo callback) {
        // begin at HEAD and end at RETURN bracket beginRender's own work, so the time override is
        // active only inside it.
        OptiFineShaderTimeBridge.begin();
    }

    @Inject(method = "beginRender", at = @At("RETURN"), require = 0, remap = false)
    private static void theSift$endShaderTimeOverride(CallbackInfo callback) {
        OptiFineShaderTimeBridge.end();
    }
}
