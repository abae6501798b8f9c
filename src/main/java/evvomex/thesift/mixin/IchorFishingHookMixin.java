/*
 * Replaces `FishingHook`'s tick while the hook is in Ichor and `f_37094_` is null. It clears the
 * bite fields, calls `Projectile`'s `m_8119_`, applies the owner and ground-time checks, moves the
 * hook with a damped, non-rising velocity, and cancels the vanilla tick. `retrieve` also clears
 * the bite fields first when the hook is in Ichor, so vanilla reeling sees no pending bite. Both
 * hooks decide with `theSift$inIchor`.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.fluid.IchorFluid;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A bobber in Ichor does not fish: it slowly sinks, never starts or resolves a bite,
 * and any pending bite is cleared when the rod is reeled in.
 */
@Mixin(FishingHook.class)
public abstract class IchorFishingHookMixin extends Projectile {

    @Shadow
    public abstract Player m_37168_();

    @Shadow
    @Final
    private static EntityDataAccessor<Boolean> f_37102_;

    @Shadow
    private boolean f_37099_;

    @Shadow
    private boolean f_37093_;

    @Shadow
    private int f_37089_;

    @Shadow
    private int f_37090_;

    @Shadow
    private int f_37091_;

    @Shadow
    private int f_37103_;

    @Shadow
    private Entity f_37094_;

    /**
     * This is a shadow stub: Mixin binds calls to the real `FishingHook` method, so this body
     * never runs.
     */
    @Shadow
    private boolean m_37136_(Player player) {
        throw new AssertionError();
    }

    protected IchorFishingHookMixin(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * True when the fluid at the hook's block is `IchorFluid` and `m_20186_` is at most 0.05 above
     * that fluid's top; for example, at block y 62 with height 0.9 the limit is 62.95.
     */
    @Unique
    private boolean theSift$inIchor() {
        BlockPos pos = m_20183_();
        FluidState fluid = m_9236_().m_6425_(pos);
        return fluid.m_76152_() instanceof IchorFluid
                && m_20186_() <= pos.m_123342_() + fluid.m_76155_(m_9236_(), pos) + 0.05;
    }

    /**
     * Zeroes the boolean `f_37099_` and three int counters, and sets the synced `f_37102_` entry
     * to false through `m_20088_`.
     */
    @Unique
    private void theSift$cancelBite() {
        f_37099_ = false;
        f_37089_ = 0;
        f_37090_ = 0;
        f_37091_ = 0;
        m_20088_().m_135381_(f_37102_, false);
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void theSift$sinkWithoutFishing(CallbackInfo ci) {
        // Hooks caught on an entity keep their vanilla behaviour.
        if (f_37094_ != null || !theSift$inIchor()) return;

        // The fields are cleared on every Ichor tick, so no bite state built up before the hook
        // entered Ichor survives.
        theSift$cancelBite();
        super.m_8119_(); // base projectile tick only, skipping the fishing logic

        Player owner = m_37168_();
        // With no owner the hook gets `m_146870_`, and the vanilla tick is cancelled.
        if (owner == null) {
            m_146870_();
            ci.cancel();
            return;
        }
        // This check runs only where `m_5776_` is false; a true from `m_37136_` ends the tick
        // without moving the hook.
        if (!m_9236_().m_5776_() && m_37136_(owner)) {
            ci.cancel();
            return;
        }
        // `f_37103_` counts consecutive ticks where `m_20096_` holds. At 1200 the hook gets
        // `m_146870_`, and any tick where it does not hold resets the count.
        if (m_20096_()) {
            if (++f_37103_ >= 1200) m_146870_();
        } else {
            f_37103_ = 0;
        }
        if (!m_213877_()) {
            Vec3 old = m_20184_();
            // Horizontal speed keeps 80 percent. Vertical speed is scaled by 0.8, lowered by 0.005
            // and clamped between -0.035 and 0, so the hook never rises. For example, vy 0.1 gives
            // 0.075, clamped to 0, and vy -0.02 gives -0.021.
            Vec3 velocity = new Vec3(old.f_82479_ * 0.8,
                    Math.max(-0.035, Math.min(0.0, old.f_82480_ * 0.8 - 0.005)),
                    old.f_82481_ * 0.8);
            m_20256_(velocity);
            m_6478_(MoverType.SELF, velocity);
            m_37283_();
        }
        // Every path that reaches this point cancels, so the vanilla tick never runs for a free
        // hook in Ichor.
        ci.cancel();
    }

    @Inject(method = "retrieve", at = @At("HEAD"))
    private void theSift$noCatchInIchor(ItemStack rod,
                                        CallbackInfoReturnable<Integer> cir) {
        // There is no cancel here: `retrieve` still runs, but with the bite fields already zeroed.
        if (theSift$inIchor()) theSift$cancelBite();
    }
}
