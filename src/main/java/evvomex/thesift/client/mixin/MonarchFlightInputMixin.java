/*
 * At the head of each LocalPlayer tick, reads the jump key only while client.f_91080_ is null. It
 * passes the filtered held state to the player's MonarchFlightAccess flight object every tick. A
 * MonarchFlightPayload is sent only on ticks where that state changes.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.item.MonarchFlightAccess;
import evvomex.thesift.network.MonarchFlightPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class MonarchFlightInputMixin {
    @Unique private boolean theSift$jumpHeld;
    @Unique private boolean theSift$jumpWasDown;
    @Unique private boolean theSift$pressedDuringFlight;

    @Inject(method = "tick", at = @At("HEAD"))
    private void theSift$readJump(CallbackInfo callback) {
        Minecraft client = Minecraft.m_91087_();
        boolean jumpDown = client.f_91080_ == null && client.f_91066_.f_92089_.m_90857_();
        LocalPlayer player = (LocalPlayer) (Object) this;
        // Releasing the key clears the flag. On the tick a press begins, the flag takes m_21255_()
        // at that moment and keeps it while the key stays down.
        if (!jumpDown) theSift$pressedDuringFlight = false;
        else if (!theSift$jumpWasDown) theSift$pressedDuringFlight = player.m_21255_();
        theSift$jumpWasDown = jumpDown;

        // Jump only counts as held when the press started while already fall-flying.
        boolean jump = jumpDown && theSift$pressedDuringFlight;
        ((MonarchFlightAccess) this).theSift$monarchFlight().updateInput(player, jump);
        // Worked example: holding for three ticks sends true once; releasing then sends false
        // once, and the ticks between send nothing.
        if (jump != theSift$jumpHeld) {
            theSift$jumpHeld = jump;
            MonarchFlightPayload.send(jump);
        }
    }
}
