package evvomex.thesift.map;

import evvomex.thesift.mixin.MapColorInvoker;

import net.minecraft.world.level.material.MapColor;

/**
 * Constructs map colours through the invoker while flagging the current thread, so that the
 * construction can be recognised as a private Sift colour.
 */
public final class SiftMapColorConstruction {
    /**
     * The flag is per thread, so constructions on other threads are never marked.
     */
    private static final ThreadLocal<Boolean> PRIVATE = ThreadLocal.withInitial(() -> false);
    private SiftMapColorConstruction() {}

    public static boolean isPrivate() { return PRIVATE.get(); }

    public static MapColor create(int rgb, MapColor fallback) {
        PRIVATE.set(true);
        // Reuses the fallback's id. The finally block clears the flag even if construction throws.
        try { return MapColorInvoker.theSift$create(fallback.f_283805_, rgb); }
        finally { PRIVATE.remove(); }
    }
}
