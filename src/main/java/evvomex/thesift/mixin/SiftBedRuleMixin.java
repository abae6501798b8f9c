/*
 * Adjusts the result of ServerPlayer.startSleepInBed after it has run, and only in the level whose
 * key is TheSiftDimension.LEVEL_KEY. There, a NOT_POSSIBLE_NOW refusal is turned into
 * OTHER_PROBLEM, and the player is sent the translatable message "block.the_sift.bed.no_sleep"
 * through m_5661_ with true.
 */
package evvomex.thesift.mixin;

import com.mojang.datafixers.util.Either;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class SiftBedRuleMixin {
    @Inject(method = "startSleepInBed", at = @At("RETURN"), cancellable = true)
    private void theSift$sleepMessage(BlockPos pos, CallbackInfoReturnable<Either<Player.BedSleepingProblem, Unit>> cir) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (!player.m_9236_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return;
        // A right-side result gives null here, and any other problem value does not match either,
        // so both are left unchanged.
        if (cir.getReturnValue().left().orElse(null) == Player.BedSleepingProblem.NOT_POSSIBLE_NOW) {
            player.m_5661_(Component.m_237115_("block.the_sift.bed.no_sleep"), true);
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.OTHER_PROBLEM));
        }
    }
}
