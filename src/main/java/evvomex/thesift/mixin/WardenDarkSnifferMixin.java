/*
 * Adds a server-side petting routine to wardens and stops them treating SculkerFamily entities as
 * targets. Each tick with no target counts down a search cooldown; when it runs out and the warden
 * is fully calm, the nearest available DarkSnifferEntity within 18 blocks becomes the target.
 * Active ticks then walk the warden toward it and hold it within 3.5 blocks for 100 ticks before
 * finishing. theSift$stopPetting resets the target, counters and synched flag, and sets the next
 * cooldown. theSift$isPettingDarkSniffer reads that flag through WardenPettingAccess.
 */
package evvomex.thesift.mixin;

import java.util.Comparator;

import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.SculkerFamily;
import evvomex.thesift.entity.WardenPettingAccess;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.AngerLevel;
import net.minecraft.world.entity.monster.warden.Warden;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Warden.class)
public abstract class WardenDarkSnifferMixin implements WardenPettingAccess {
    /**
     * The accessor is created once for Warden and gets its default in defineSynchedData below;
     * being synched data, the flag is also visible outside the server.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> THE_SIFT$PETTING =
            SynchedEntityData.m_135353_(Warden.class, EntityDataSerializers.f_135035_);
    @Unique private static final double THE_SIFT$SEARCH_RANGE = 18.0D;
    /**
     * Squared so it compares directly with m_20280_, which the range check below also treats as a
     * squared distance; 3.5 * 3.5 = 12.25.
     */
    @Unique private static final double THE_SIFT$PETTING_DISTANCE_SQUARED = 3.5D * 3.5D;
    @Unique private static final int THE_SIFT$PETTING_DURATION = 100;

    @Unique private DarkSnifferEntity theSift$pettingTarget;
    @Unique private int theSift$pettingTicks;
    @Unique private int theSift$approachTicks;
    /**
     * -1 means no cooldown chosen yet; the first eligible tick picks one from 800 to 2,400 ticks.
     */
    @Unique private int theSift$pettingSearchCooldown = -1;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void theSift$definePettingFlag(CallbackInfo ci) {
        ((Warden) (Object) this).m_20088_().m_135372_(THE_SIFT$PETTING, false);
    }

    @Inject(method = "canTargetEntity", at = @At("HEAD"), cancellable = true)
    private void theSift$neverTargetSculkers(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (SculkerFamily.contains(entity)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void theSift$tickDarkSnifferPetting(CallbackInfo ci) {
        Warden warden = (Warden) (Object) this;
        if (!(warden.m_9236_() instanceof ServerLevel serverLevel)) return;

        if (theSift$pettingTarget != null) {
            theSift$tickActivePetting(warden, serverLevel);
            return;
        }
        if (theSift$pettingSearchCooldown < 0) {
            theSift$pettingSearchCooldown = theSift$randomDelay(warden, 800, 1_600);
        }
        // Post-decrement means the search runs on the tick the counter reads 0, leaving it at -1.
        // If the warden isn't calm on that tick, the next tick rolls a fresh 800–2,400 delay.
        if (theSift$pettingSearchCooldown-- > 0 || !theSift$isCompletelyCalm(warden)) return;

        // Candidates are filtered by isAvailableForWardenPetting inside the warden's bounding box
        // grown by 18, then the one with the smallest m_20280_ is picked.
        DarkSnifferEntity candidate = serverLevel.m_6443_(DarkSnifferEntity.class,
                        warden.m_20191_().m_82400_(THE_SIFT$SEARCH_RANGE), DarkSnifferEntity::isAvailableForWardenPetting)
                .stream().min(Comparator.comparingDouble(warden::m_20280_)).orElse(null);
        if (candidate == null) {
            // No candidate: retry after 300 to 600 ticks.
            theSift$pettingSearchCooldown = theSift$randomDelay(warden, 300, 300);
            return;
        }

        theSift$pettingTarget = candidate;
        theSift$approachTicks = 0;
        theSift$pettingTicks = 0;
        // The first call passes 260 ticks (100 + 160), which covers the approach; each active tick
        // then passes 12 again.
        candidate.beginWardenPetting(warden, THE_SIFT$PETTING_DURATION + 160);
    }

    @Unique
    private void theSift$tickActivePetting(Warden warden, ServerLevel serverLevel) {
        DarkSnifferEntity target = theSift$pettingTarget;
        // Any of these ends the session as incomplete, with the shorter 600–1,200 tick cooldown.
        if (target == null || !target.m_6084_() || target.m_9236_() != warden.m_9236_()
                || warden.m_20280_(target) > THE_SIFT$SEARCH_RANGE * THE_SIFT$SEARCH_RANGE
                || !theSift$isCompletelyCalm(warden)) {
            theSift$stopPetting(warden, false);
            return;
        }

        warden.m_21563_().m_24960_(target, 22.0F, 22.0F);
        target.beginWardenPetting(warden, 12);
        if (warden.m_20280_(target) > THE_SIFT$PETTING_DISTANCE_SQUARED) {
            // approachTicks is never reset while the target is held, so out-of-range ticks add up
            // across the session; the 241st one aborts.
            if (++theSift$approachTicks > 240) {
                theSift$stopPetting(warden, false);
                return;
            }
            warden.m_21573_().m_5624_(target, 0.55D);
            return;
        }

        // Within 12.25 squared distance, navigation is halted and the flag is set each tick.
        warden.m_21573_().m_26573_();
        warden.m_20088_().m_135381_(THE_SIFT$PETTING, true);
        // The check runs before the increment, so with pettingTicks running from 0 to 99 particles
        // appear on ticks 8, 28, 48, 68 and 88, five in all.
        if (theSift$pettingTicks % 20 == 8) {
            serverLevel.m_8767_(ParticleTypes.f_123750_, target.m_20185_(),
                    target.m_20186_() + target.m_20206_() + 0.35D,
                    target.m_20189_(), 1, 0.18D, 0.08D, 0.18D, 0.0D);
        }
        // pettingTicks is not reset when the warden drifts out of range, so 100 in-range ticks in
        // total complete the session.
        if (++theSift$pettingTicks >= THE_SIFT$PETTING_DURATION) {
            theSift$stopPetting(warden, true);
        }
    }

    @Unique
    private static boolean theSift$isCompletelyCalm(Warden warden) {
        // Calm here means alive, standing, anger level CALM, nothing from m_5448_, an empty
        // m_219448_, a null m_280602_, and none of the five listed brain memories present.
        return warden.m_6084_() && warden.m_20089_() == Pose.STANDING
                && warden.m_219446_() == AngerLevel.CALM
                && warden.m_5448_() == null
                && warden.m_219448_().isEmpty()
                && warden.m_280002_().m_280602_() == null
                && !warden.m_6274_().m_21874_(MemoryModuleType.f_26372_)
                && !warden.m_6274_().m_21874_(MemoryModuleType.f_217782_)
                && !warden.m_6274_().m_21874_(MemoryModuleType.f_217783_)
                && !warden.m_6274_().m_21874_(MemoryModuleType.f_217785_)
                && !warden.m_6274_().m_21874_(MemoryModuleType.f_217774_);
    }

    @Unique
    private void theSift$stopPetting(Warden warden, boolean completed) {
        // The target is told to end before the reference is dropped, so it is not left holding a
        // petting session.
        if (theSift$pettingTarget != null) theSift$pettingTarget.endWardenPetting(warden);
        theSift$pettingTarget = null;
        theSift$pettingTicks = 0;
        theSift$approachTicks = 0;
        warden.m_20088_().m_135381_(THE_SIFT$PETTING, false);
        // Completion waits 2,400 to 4,800 ticks; an abort waits 600 to 1,200.
        theSift$pettingSearchCooldown = completed
                ? theSift$randomDelay(warden, 2_400, 2_400) : theSift$randomDelay(warden, 600, 600);
    }

    @Unique
    private static int theSift$randomDelay(Warden warden, int minimum, int variation) {
        // Returns minimum plus a random part drawn with bound variation + 1, e.g. (600, 600) gives
        // 600 up to 1,200.
        return minimum + warden.m_217043_().m_188503_(variation + 1);
    }

    @Override
    public boolean theSift$isPettingDarkSniffer() {
        return ((Warden) (Object) this).m_20088_().m_135370_(THE_SIFT$PETTING);
    }
}
