/*
 * Overrides the client's choice of situational music while the local player is in the Sift. It
 * returns the background music of the biome at the player's block position. If that biome has
 * none, it uses the Sift wastes biome's music from the registry. If neither exists, the call is
 * not cancelled and normal music selection runs.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.Music;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class SiftBiomeMusicMixin {
    @Inject(method = "getSituationalMusic", at = @At("HEAD"), cancellable = true)
    private void theSift$useBiomeMusic(CallbackInfoReturnable<Music> cir) {
        LocalPlayer player = ((Minecraft) (Object) this).f_91074_;
        // Without a player, or outside the Sift, the normal music choice is left untouched.
        if (player == null || !player.m_9236_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            return;
        }

        Level level = player.m_9236_();
        var music = level.m_204166_(player.m_20183_())
                .m_203334_()
                .m_47566_()
                .or(() -> level.m_9598_()
                        .m_175515_(Registries.f_256952_)
                        .m_203636_(TheSiftDimension.SIFT_WASTES)
                        .flatMap(biome -> biome.m_203334_().m_47566_()));
        // Setting the return value on the cancellable callback ends the original method with this
        // music.
        music.ifPresent(cir::setReturnValue);
    }
}
