/*
 * Wraps the server's handling of player movement packets so that
 * SiftTeleportManager.onPlayerMovement sees where the player was before each processed move. The
 * position is captured before the original handler runs, and it is reported only if the player is
 * still in the same level object afterwards.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class SiftPortalMovementMixin {
    @Shadow public ServerPlayer f_9743_;

    @WrapMethod(method = "handleMovePlayer")
    private void theSift$recordPortalCrossing(ServerboundMovePlayerPacket packet, Operation<Void> original) {
        Level level = f_9743_.m_9236_();
        // When m_18695_ on the server is false, the packet is handled unchanged and no position is
        // captured.
        if (!level.m_7654_().m_18695_()) {
            original.call(packet);
            return;
        }
        Vec3 previous = f_9743_.m_20182_();
        original.call(packet);
        // Compares by identity, so if the level changes during handling, for example through a
        // dimension switch, the callback is skipped.
        if (f_9743_.m_9236_() == level) SiftTeleportManager.onPlayerMovement(f_9743_, previous);
    }
}
