/*
 * Decides whether the Sift's procedural sky is repainted after a shader pack's frame: only when
 * the client level is the Sift and SiftShaderCompat reports a pack in use.
 */
package evvomex.thesift.client.compat;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.Minecraft;

/**
 * Whether the Sift's procedural sky is painted again after a shader pack's frame: in the Sift,
 * while a pack is in use.
 */
public final class SiftSkyShaderCompat {
    private SiftSkyShaderCompat() {}

    public static boolean restoreSky() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Short-circuits, so the pack is only queried once the level is known to be the Sift.
        return level != null && level.m_46472_().equals(TheSiftDimension.LEVEL_KEY) && SiftShaderCompat.isShaderPackInUse();
    }
}
