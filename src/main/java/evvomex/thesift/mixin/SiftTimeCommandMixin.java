/*
 * Wraps the setDayTime call in the time command's set and add handlers so that The Sift's own
 * level data takes the new time.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.world.SiftLevelState;

import net.minecraft.server.commands.TimeCommand;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(TimeCommand.class)
public abstract class SiftTimeCommandMixin {
    /** /time set and /time add walk The Sift's clock to the new time step by step; other levels jump as before. */
    @WrapOperation(method = {"setTime", "addTime"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;setDayTime(J)V"))
    private static void theSift$walkSiftClock(ServerLevel level, long time, Operation<Void> original) {
        // Vanilla's time command sets each level in turn, so each level decides for itself. When
        // its data is Sift level data, the time goes to setCommandTime and vanilla's setDayTime is
        // skipped for that level; any other level gets the vanilla call.
        if (level.m_6106_() instanceof SiftLevelState.LevelData data) data.setCommandTime(time);
        else original.call(level, time);
    }
}
