/*
 * Gives every ServerLevel except the one keyed Level.f_46428_ its own level data, backed by a
 * SiftLevelState persisted under "the_sift_level_state". For the TheSiftDimension level it also
 * advances that state on each time tick. The constructor hook sets theSift$state and swaps
 * f_8549_, and tickTime reads theSift$state. Levels skipped in the constructor therefore keep a
 * null state and are ignored by the tick hook.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.SiftLevelState;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class SiftLevelDataMixin {
    @Shadow @Final @Mutable private ServerLevelData f_8549_;
    @Unique private SiftLevelState theSift$state;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void theSift$loadDimensionData(CallbackInfo ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        // Returns before theSift$state is assigned, so the tick hook's null check covers this
        // level.
        if (level.m_46472_().equals(Level.f_46428_)) return;
        theSift$state = level.m_8895_().m_164861_(SiftLevelState::load, SiftLevelState::new, "the_sift_level_state");
        // The previous f_8549_ is wrapped, not discarded, and the boolean records whether this is
        // the Sift level. The same object is then passed through LevelDataAccess so both places
        // hold it.
        f_8549_ = new SiftLevelState.LevelData(
                level.m_7654_().m_129910_(),
                f_8549_,
                theSift$state,
                level.m_46472_().equals(TheSiftDimension.LEVEL_KEY));
        ((LevelDataAccess) level).theSift$setLevelData(f_8549_);
        // The starting values come from the new data: 1.0F when each flag is set and 0.0F
        // otherwise.
        level.m_46734_(f_8549_.m_6533_() ? 1.0F : 0.0F);
        level.m_46707_(f_8549_.m_6534_() ? 1.0F : 0.0F);
    }

    @Inject(method = "tickTime", at = @At("TAIL"))
    private void theSift$tickIndependentClock(CallbackInfo ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        if (theSift$state == null || !level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return;
        // isAnimating is read before tick, so a packet is still sent on the tick in which the
        // animation finishes, and that packet carries the final time.
        boolean warping = theSift$state.isAnimating();
        theSift$state.tick(level.m_46469_().m_46207_(GameRules.f_46140_));
        if (warping) {
            ClientboundSetTimePacket packet = new ClientboundSetTimePacket(
                    level.m_46467_(),
                    level.m_46468_(),
                    !theSift$state.isAnimating() && level.m_46469_().m_46207_(GameRules.f_46140_));
            // Sent through f_8906_ to every player in m_6907_, once per tick while animating.
            for (ServerPlayer player : level.m_6907_()) player.f_8906_.m_9829_(packet);
        }
    }
}
