/*
 * Static hooks a shader pack loader calls for the Sift. weather and skyTexture answer only while
 * the client is in the Sift, returning -1 and 0 elsewhere, while cloudTime answers in any level.
 * adaptOptiFineSource scans each program for the sampler name and sets skyUsed. resetPack must run
 * when packs change, so that the previous pack's flag and sky texture do not carry over.
 */
package evvomex.thesift.client.compat;

import evvomex.thesift.client.render.SiftShaderSkyRenderer;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * What a loaded shader pack gets of the Sift's sky: the authored sky texture, the weather and the
 * cloud time, and whether the pack's programs read the authored sky at all.
 */
public final class SiftShaderpackSky {
    /** Set once a program of the loaded pack declares the authored sky sampler. */
    private static boolean skyUsed;

    private SiftShaderpackSky() {}

    /** The rain level in the Sift, or -1 (no sky data) anywhere else. */
    public static double weather() {
        ClientLevel level = siftLevel();
        // The frame's partial value is passed so the rain level moves smoothly between ticks.
        return level == null ? -1.0 : level.m_46722_(Minecraft.m_91087_().m_91296_());
    }

    /** The GL id of the procedural sky drawn for this frame, 0 outside the Sift. */
    public static int skyTexture() {
        if (siftLevel() == null) return 0;
        // Prepared first so the id returned belongs to this frame's texture.
        SiftShaderSkyRenderer.prepareTexture();
        return SiftShaderSkyRenderer.textureId();
    }

    /** The day fraction the clouds move by, as the Sift's shaders read GameTime. */
    public static double cloudTime() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Example: time 30000 gives floorMod 6000; with a partial of 0.5 that is 6000.5 / 24000,
        // about 0.25. floorMod keeps negative times in range.
        return level == null ? 0.0 : (Math.floorMod(level.m_46467_(), 24000L) + Minecraft.m_91087_().m_91296_()) / 24000.0;
    }

    /** Forgets what the previous pack used, and its sky texture. */
    public static void resetPack() {
        skyUsed = false;
        SiftShaderSkyRenderer.close();
    }

    /** Notes whether an OptiFine program reads the authored sky; the source itself is kept. */
    public static String adaptOptiFineSource(String path, String source) {
        // Any occurrence counts, even inside a comment, and once set the flag stays true until
        // resetPack.
        if (source.contains("theSiftAuthoredSky")) skyUsed = true;
        return source;
    }

    public static boolean skyUsed() {
        return skyUsed;
    }

    private static ClientLevel siftLevel() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Null both when no level is loaded and when the loaded level is any dimension other than
        // the Sift.
        return level != null && level.m_46472_().equals(TheSiftDimension.LEVEL_KEY) ? level : null;
    }
}
