/*
 * Detects a shader mod once, through reflection, and answers queries about it. initialize picks a
 * backend: the Iris/Oculus API when either mod is loaded, otherwise OptiFine's Config class, else
 * NONE. The presence and shader-pack queries call initialize themselves, so callers need no set-up
 * order. isShaderPackInUse calls the chosen backend's reflected method and caches the answer for
 * 16 ms. setOptiFineHurtColor resolves its own method lazily, whatever the backend.
 */
package evvomex.thesift.client.compat;

import java.lang.reflect.Method;

import evvomex.thesift.TheSiftMod;

import net.minecraftforge.fml.ModList;

/**
 * Optional bridge that detects Iris/Oculus or OptiFine through reflection and
 * reports whether a shader pack is in use.
 */
public final class SiftShaderCompat {
    private enum Backend { NONE, IRIS_OCULUS, OPTIFINE }

    /**
     * Set before any detection work, so detection runs at most once even if it fails.
     */
    private static boolean initialized;
    private static Backend backend = Backend.NONE;
    private static Object irisApi;
    private static Method irisShaderPackInUse;
    private static Method optiFineIsShaders;
    private static Method optiFineEntityColor;
    /**
     * Once true, a null optiFineEntityColor means the method is unavailable and is not looked up
     * again.
     */
    private static boolean checkedOptiFineEntityColor;
    private static long lastShaderCheckNanos;
    private static boolean lastShaderCheck;

    private SiftShaderCompat() {}

    public static void initialize() {
        if (initialized) return;
        initialized = true;
        boolean irisLoaded = ModList.get().isLoaded("iris");
        boolean oculusLoaded = ModList.get().isLoaded("oculus");
        if (irisLoaded || oculusLoaded) {
            // Tried in order; the first API class that resolves is used, and a missing class moves
            // on to the next name.
            for (String apiName : new String[]{"net.irisshaders.iris.api.v0.IrisApi", "net.coderbot.iris.api.v0.IrisApi"}) {
                try {
                    Class<?> api = Class.forName(apiName);
                    irisApi = api.getMethod("getInstance").invoke(null);
                    irisShaderPackInUse = api.getMethod("isShaderPackInUse");
                    backend = Backend.IRIS_OCULUS;
                    TheSiftMod.LOGGER.info("Iris/Oculus detected; The Sift shader compatibility is enabled.");
                    return;
                } catch (ClassNotFoundException expected) {
                    // This API package is absent; try the next one.
                } catch (ReflectiveOperationException | LinkageError e) {
                    TheSiftMod.LOGGER.warn("Could not initialize optional shader API {}", apiName, e);
                    // Any error other than a missing class stops the loop and falls through to the
                    // OptiFine check.
                    break;
                }
            }
        }
        // Also reached when Iris or Oculus is loaded but neither API class could be used.
        try {
            // Passing false loads the class without running its static initializers.
            Class<?> config = Class.forName("net.optifine.Config", false, SiftShaderCompat.class.getClassLoader());
            optiFineIsShaders = config.getMethod("isShaders");
            backend = Backend.OPTIFINE;
            TheSiftMod.LOGGER.info("OptiFine detected; The Sift shader compatibility is enabled.");
        } catch (ClassNotFoundException expected) {
            backend = Backend.NONE;
        } catch (ReflectiveOperationException | LinkageError e) {
            backend = Backend.NONE;
            TheSiftMod.LOGGER.warn("OptiFine was detected, but its shader state could not be queried.", e);
        }
    }

    public static boolean isShaderModPresent() {
        initialize();
        return backend != Backend.NONE;
    }

    public static boolean isOptiFinePresent() {
        initialize();
        return backend == Backend.OPTIFINE;
    }

    /** Sets OptiFine's shader entity color to the given red tint and alpha. */
    public static void setOptiFineHurtColor(float red, float alpha) {
        try {
            // Does not call initialize, so this works even when another backend was chosen.
            if (!checkedOptiFineEntityColor) {
                checkedOptiFineEntityColor = true;
                optiFineEntityColor = Class.forName("net.optifine.shaders.Shaders").getMethod("setEntityColor",
                        float.class, float.class, float.class, float.class);
            }
            // Only the red channel is tinted; green and blue are always zero.
            if (optiFineEntityColor != null) optiFineEntityColor.invoke(null, red, 0.0F, 0.0F, alpha);
        } catch (ReflectiveOperationException | LinkageError e) {
            // Nulling the method makes all later calls skip the invoke, since the checked flag
            // stays true.
            optiFineEntityColor = null;
            TheSiftMod.LOGGER.warn("Could not set the OptiFine entity hurt color.", e);
        }
    }

    public static boolean isShaderPackInUse() {
        initialize();
        if (backend == Backend.NONE) return false;
        long now = System.nanoTime();
        // Re-query the shader state at most once every 16 ms.
        if (now - lastShaderCheckNanos < 16_000_000L) return lastShaderCheck;
        try {
            lastShaderCheck = switch (backend) {
                // Boolean.TRUE.equals makes a null or non-Boolean result count as false.
                case IRIS_OCULUS -> irisApi != null && irisShaderPackInUse != null
                        && Boolean.TRUE.equals(irisShaderPackInUse.invoke(irisApi));
                case OPTIFINE -> optiFineIsShaders != null && Boolean.TRUE.equals(optiFineIsShaders.invoke(null));
                case NONE -> false;
            };
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any failure counts as no shader pack in use.
            lastShaderCheck = false;
        }
        // Updated after a failure too, so a failing backend is queried at most once every 16 ms.
        lastShaderCheckNanos = now;
        return lastShaderCheck;
    }

}
