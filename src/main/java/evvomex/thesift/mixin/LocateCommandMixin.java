/*
 * Catches /locate for the mod's own landmark ids before LocateCommand.locateStructure searches.
 * Setting a return value on the cancellable callback replaces the vanilla result with a
 * SiftLocateCommand lookup. Portal-variant ids are checked first through
 * SiftPortalVariants.abandonedLocateBiome, then three fixed ids are compared as strings.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftLocateCommand;
import evvomex.thesift.world.SiftPortalVariants;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceOrTagKeyArgument;
import net.minecraft.server.commands.LocateCommand;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocateCommand.class)
public abstract class LocateCommandMixin {

    /**
     * Intercepts /locate for the mod's landmarks and resolves them through
     * SiftLocateCommand. Other structure locates fall through to the normal handler.
     */
    @Inject(method = "locateStructure", at = @At("HEAD"), cancellable = true)
    private static void theSift$locateDynamicLandmark(
            CommandSourceStack source, ResourceOrTagKeyArgument.Result<Structure> target,
            CallbackInfoReturnable<Integer> cir
    ) {
        String id = target.m_245390_();
        // A non-null biome means the id names an abandoned-portal variant, which is routed to the
        // overload of locateAbandonedPortal that takes that biome.
        String abandonedBiome = SiftPortalVariants.abandonedLocateBiome(id);
        if (abandonedBiome != null) {
            cir.setReturnValue(SiftLocateCommand.locateAbandonedPortal(source, abandonedBiome));
            // Returning here keeps the fixed-id chain below from also being checked once a variant
            // has been resolved.
            return;
        }
        // The constant goes first in each equals call, so a null id simply matches nothing instead
        // of throwing.
        if ("the_sift:soulshale_shelter".equals(id)) {
            cir.setReturnValue(SiftLocateCommand.locateSoulshaleShelter(source));
        } else if ("the_sift:main_portal".equals(id)) {
            cir.setReturnValue(SiftLocateCommand.locateMainPortal(source));
        } else if ("the_sift:abandoned_main_portal".equals(id)) {
            // No else branch: an unmatched id leaves cir without a return value, so the original
            // locateStructure runs unchanged.
            cir.setReturnValue(SiftLocateCommand.locateAbandonedPortal(source));
        }
    }
}
