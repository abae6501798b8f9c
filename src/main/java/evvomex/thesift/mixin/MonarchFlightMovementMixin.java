/*
 * Sends the movement vector that LivingEntity.travel passes to move through the entity's Monarch
 * flight object whenever the entity implements MonarchFlightAccess. Any other entity keeps the
 * vector unchanged.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** A gliding player's move passes through its Monarch flight, which replaces the vertical part while the boost runs. */
@Mixin(LivingEntity.class)
public abstract class MonarchFlightMovementMixin {
    @ModifyArg(method = "travel", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"), index = 1)
    private Vec3 theSift$monarchMovement(Vec3 movement) {
        // The hook itself does not check for gliding. Every move call inside travel, for every
        // entity carrying the interface, goes through movement, which decides. The Player cast
        // depends on MonarchFlightAccess being added only to Player.
        return (Object) this instanceof MonarchFlightAccess flight
                ? flight.theSift$monarchFlight().movement((Player) (Object) this, movement) : movement;
    }
}
