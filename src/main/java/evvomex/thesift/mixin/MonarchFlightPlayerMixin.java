/*
 * Attaches one MonarchFlight to each Player and exposes it through MonarchFlightAccess, so other
 * code can reach it by casting a player. The flight's cooldown is written to the player's save tag
 * under TheSiftMonarchCooldown and restored on load. MonarchFlight.tick runs at the end of every
 * player tick.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.item.MonarchFlight;
import evvomex.thesift.item.MonarchFlightAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class MonarchFlightPlayerMixin implements MonarchFlightAccess {
    /**
     * Created together with the player object and never replaced; a load restores only its
     * cooldown, not the object itself.
     */
    @Unique private final MonarchFlight theSift$flight = new MonarchFlight();

    @Override
    public MonarchFlight theSift$monarchFlight() {
        return theSift$flight;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void theSift$saveMonarchCooldown(CompoundTag tag, CallbackInfo ci) {
        int cooldown = theSift$flight.cooldownToSave((Player)(Object)this);
        // Cooldowns of zero or less are not written, so saves taken while no cooldown is active
        // lack the key.
        if (cooldown > 0) tag.m_128405_("TheSiftMonarchCooldown", cooldown);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void theSift$loadMonarchCooldown(CompoundTag tag, CallbackInfo ci) {
        // Runs on every load, including saves in which the key was never written, so loadCooldown
        // must also handle that case.
        theSift$flight.loadCooldown(tag.m_128451_("TheSiftMonarchCooldown"));
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void theSift$boostTick(CallbackInfo ci) {
        theSift$flight.tick((Player)(Object)this);
    }
}
