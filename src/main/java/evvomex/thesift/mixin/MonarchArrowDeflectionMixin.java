/*
 * Before an arrow's entity hit is processed, checks whether the struck entity is a MonarchEntity
 * that chooses to block it. If so, the arrow is handed to the monarch as its new owner, moved back
 * along its path and relaunched in the opposite direction. Cancelling the callback then skips the
 * original onHitEntity.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.MonarchEntity;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class MonarchArrowDeflectionMixin {
    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void theSift$reflectArrow(EntityHitResult hit, CallbackInfo ci) {
        AbstractArrow projectile = (AbstractArrow)(Object)this;
        // The three tests short-circuit, so blockIncomingArrow() is consulted only when f_46443_
        // is false and the hit entity is a MonarchEntity.
        if (projectile.m_9236_().f_46443_
                || !(hit.m_82443_() instanceof MonarchEntity monarch)
                || !monarch.blockIncomingArrow()) return;

        Vec3 incoming = projectile.m_20184_();
        Vec3 outgoing = incoming.m_82490_(-1.0);
        projectile.m_5602_(monarch);
        // The new position is the hit location offset by outgoing.m_82541_() scaled by 0.4, which
        // places the arrow a short way back along its reversed path.
        projectile.m_146884_(hit.m_82450_().m_82549_(outgoing.m_82541_().m_82490_(0.4)));
        // Speed is the incoming m_82553_() with a floor of 0.5, and the last argument is 0.0F; an
        // arrow arriving at 0.3 leaves at 0.5, while one arriving at 2.1 leaves at 2.1.
        projectile.m_6686_(outgoing.f_82479_, outgoing.f_82480_, outgoing.f_82481_, (float)Math.max(0.5, incoming.m_82553_()), 0.0F);
        projectile.f_19812_ = true;
        projectile.f_19864_ = true;
        ci.cancel();
    }
}
