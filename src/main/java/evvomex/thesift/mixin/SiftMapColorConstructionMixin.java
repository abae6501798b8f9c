/*
 * Redirects the static MATERIAL_COLORS read inside the MapColor constructor. While
 * SiftMapColorConstruction.isPrivate() holds, the constructor gets a fresh 64-slot array, so
 * whatever it stores goes into that throwaway array instead of f_283862_.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.map.SiftMapColorConstruction;

import net.minecraft.world.level.material.MapColor;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Prevents private map-color ids from becoming temporary vanilla MapColor entries.
 */
@Mixin(MapColor.class)
public abstract class SiftMapColorConstructionMixin {
    @Shadow @Final private static MapColor[] f_283862_;

    @Redirect(
            method = "<init>",
            at = @At(value = "FIELD", target = "Lnet/minecraft/world/level/material/MapColor;MATERIAL_COLORS:[Lnet/minecraft/world/level/material/MapColor;", opcode = Opcodes.GETSTATIC))
    private MapColor[] theSift$keepPrivateColorsOutOfVanillaPalette() {
        // A new array is made on every call; any index the constructor writes must stay below 64,
        // the array's length.
        return SiftMapColorConstruction.isPrivate() ? new MapColor[64] : f_283862_;
    }
}
