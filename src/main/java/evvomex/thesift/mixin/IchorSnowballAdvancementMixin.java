/*
 * Two head injections on `Snowball` tell Ichor snowballs apart by `m_7846_` matching
 * `ModItems.ICHOR_SNOWBALL`. `onHitEntity` hands living targets to
 * `IchorRegeneration.hitBySnowball` and cancels the vanilla hit. `onHit` never cancels: it only
 * looks for matching Wardens near the impact point and awards the advancement to the
 * `ServerPlayer` returned by `m_19749_`.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ichor snowballs apply Ichor regeneration to living targets instead of the vanilla hit,
 * and award the false_alarm advancement when a player's one lands near a living Warden.
 */
@Mixin(Snowball.class)
public abstract class IchorSnowballAdvancementMixin {

    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void theSift$ichorImpact(EntityHitResult hit, CallbackInfo ci) {
        Snowball snowball = (Snowball) (Object) this;
        // Other snowballs keep the vanilla hit.
        if (!snowball.m_7846_().m_150930_(ModItems.ICHOR_SNOWBALL)) return;
        // Cancelling happens only for living targets; an Ichor snowball hitting any other entity
        // keeps the vanilla hit.
        if (hit.m_82443_() instanceof LivingEntity living) {
            IchorRegeneration.hitBySnowball(living);
            ci.cancel();
        }
    }

    @Inject(method = "onHit", at = @At("HEAD"))
    private void theSift$detectWardenDistraction(HitResult hit, CallbackInfo ci) {
        Snowball snowball = (Snowball) (Object) this;
        // All three must hold: a `ServerLevel`, a `ServerPlayer` from `m_19749_`, and the Ichor
        // item. Otherwise the method returns with no effect.
        if (!(snowball.m_9236_() instanceof ServerLevel level)
                || !(snowball.m_19749_() instanceof ServerPlayer player)
                || !snowball.m_7846_().m_150930_(ModItems.ICHOR_SNOWBALL)) return;

        Vec3 impact = hit.m_82450_();
        // The box starts with zero size at the impact point and is grown by 16.0 with `m_82400_`,
        // so the search is centred on the hit location whether it struck a block or an entity.
        AABB vibrationRange = new AABB(impact, impact).m_82400_(16.0);
        // The award call runs on every qualifying hit. The filter keeps Wardens where `m_6084_`
        // holds and `m_213877_` does not.
        if (!level.m_6443_(Warden.class, vibrationRange,
                warden -> warden.m_6084_() && !warden.m_213877_()).isEmpty()) {
            ModAdvancements.award(player, "the_sift/false_alarm");
        }
    }
}
