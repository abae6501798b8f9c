/*
 * Renames the marker of a Sift explorer map as it is added. The name is chosen from the kind that
 * the marker id maps to.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import evvomex.thesift.map.SiftExplorationMaps;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** A Sift explorer map's marker is named by its kind, so the client draws it with the kind's texture. */
@Mixin(MapItemSavedData.class)
public abstract class SiftExplorationMarkerMixin {

    @ModifyVariable(method = "addDecoration", at = @At("HEAD"), argsOnly = true)
    private Component theSift$nameMarker(Component name, @Local(argsOnly = true) String id) {
        // A null kind means the id belongs to no Sift map, so the name that was passed in is kept.
        SiftExplorationMaps.Kind kind = SiftExplorationMaps.fromMarkerId(id);
        // A translatable component built from the kind's key replaces whatever name was passed in.
        return kind == null ? name : Component.m_237115_(kind.translationKey());
    }
}
