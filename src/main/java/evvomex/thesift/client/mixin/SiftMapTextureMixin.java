/*
 * Lets the client's stored Sift map colours override the pixels that the map renderer writes into
 * a map texture. The map id is captured when each map instance is built. Every pixel write during
 * a texture update is then redirected through a colour lookup for that id and position. A lookup
 * result of 0 means no override, and the normal colour is written instead.
 */
package evvomex.thesift.client.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import evvomex.thesift.client.map.SiftMapClientColors;

import net.minecraft.client.gui.MapRenderer;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.MapRenderer$MapInstance")
public abstract class SiftMapTextureMixin {
    /**
     * Set once at the end of construction and used by every later texture update of this instance.
     */
    @Unique
    private int theSift$mapId;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void theSift$rememberMap(MapRenderer manager, int id, MapItemSavedData data, CallbackInfo callback) {
        theSift$mapId = id;
    }

    @Redirect(
            method = "updateTexture",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/platform/NativeImage;setPixelRGBA(III)V"))
    private void theSift$renderBlockColors(NativeImage image, int x, int y, int vanillaAbgr) {
        int rgb = SiftMapClientColors.get(theSift$mapId, x, y, 0);
        // Swap the red and blue channels to turn the stored colour into the image's ABGR layout.
        int abgr = rgb == 0 ? vanillaAbgr : rgb & ~0xFF00FF | (rgb & 0xFF) << 16 | (rgb >> 16) & 0xFF;
        image.m_84988_(x, y, abgr);
    }
}
