/*
 * Adjusts the client music manager so that music reacts to entering and leaving the Sift. One hook
 * replaces a null situational music with a default track, so the tick never receives null. The
 * other hook runs at the start of each tick and watches for a change in whether the current level
 * is the Sift. When that changes, it stops the playing music and schedules the next track. The
 * added flag remembers the last state across ticks.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MusicManager.class)
public abstract class SiftMusicManagerMixin {
    @Shadow
    @Final
    private Minecraft f_120178_;

    @Shadow
    private int f_120180_;

    @Unique
    private boolean theSift$wasInSift;

    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;getSituationalMusic()Lnet/minecraft/sounds/Music;"))
    private Music theSift$keepForgeMusicNonNull(Music music) {
        if (music != null) {
            return music;
        }
        // When no player exists one default track is used, otherwise the other, keeping the value
        // non-null for the rest of the tick.
        return f_120178_.f_91074_ == null ? Musics.f_11645_ : Musics.f_11651_;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void theSift$changeDimensionMusic(CallbackInfo ci) {
        ClientLevel level = f_120178_.f_91073_;
        LocalPlayer player = f_120178_.f_91074_;
        // Skips ticks where the client level and the player's level disagree or only one of them
        // exists, so a half-finished level switch is not counted as a change.
        if (level != null && (player == null || player.m_9236_() != level)
                || level == null && player != null) {
            return;
        }

        // With no level and no player this is false, so returning to the menu from the Sift also
        // counts as leaving it.
        boolean inSift = level != null && level.m_46472_().equals(TheSiftDimension.LEVEL_KEY);
        if (inSift != theSift$wasInSift) {
            theSift$wasInSift = inSift;
            m_120186_();
            // After stopping the music, the countdown to the next track is set to 100 ticks, so
            // new music follows shortly after the switch.
            f_120180_ = 100;
        }
    }

    @Shadow
    public abstract void m_120186_();
}
