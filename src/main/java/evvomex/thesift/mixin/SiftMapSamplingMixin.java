/*
 * Two hooks in the map item's update work as a pair on each pixel. The first lets SiftMapSampling
 * produce the palette byte for a sampled colour. The second runs just before that byte is stored:
 * it writes whatever SiftMapSampling.take returns into the map data's own colour layer at the same
 * x and z. The order matters, since take reads back what sample left for that pixel.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.map.SiftMapSampling;
import evvomex.thesift.map.SiftMapStorage;

import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A map pixel drawn in a private Sift colour keeps its exact colour in the map's layer beside the palette id. */
@Mixin(MapItem.class)
public abstract class SiftMapSamplingMixin {

    /**
     * Replaces every getPackedId call in update, so the byte later handed to updateColor is
     * whatever SiftMapSampling.sample returns.
     */
    @Redirect(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/material/MapColor;getPackedId(Lnet/minecraft/world/level/material/MapColor$Brightness;)B"))
    private byte theSift$sample(MapColor color, MapColor.Brightness brightness) {
        return SiftMapSampling.sample(color, brightness);
    }

    /**
     * The layer is written on every pixel update, even when the palette byte is unchanged;
     * vanilla's updateColor still runs and its result is passed back untouched.
     */
    @WrapOperation(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;updateColor(IIB)Z"))
    private boolean theSift$keepPixel(MapItemSavedData data, int x, int z, byte color, Operation<Boolean> original) {
        ((SiftMapStorage) data).theSift$colors().set(x, z, SiftMapSampling.take());
        return original.call(data, x, z, color);
    }
}
