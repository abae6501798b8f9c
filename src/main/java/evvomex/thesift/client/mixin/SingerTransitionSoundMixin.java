/*
 * Plays a singer's phase-transition sound on the client, once for each phase. At the end of every
 * singer tick it reads the entity's current sound phase. A phase change stops any sound from the
 * previous phase and resets the tracking fields. The new phase's sound then starts on the first
 * tick that the camera comes within a range scaled by the singer's transition volume. Phase 0
 * never plays anything.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.sound.SingerTransitionSound;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SingerEntity.class)
public abstract class SingerTransitionSoundMixin {
    /**
     * Starts at 0, matching the silent phase, so a singer first seen in phase 0 causes no reset.
     */
    @Unique
    private int theSift$soundPhase;

    @Unique
    private boolean theSift$heardPhase;

    @Unique
    private SingerTransitionSound theSift$transitionSound;

    @Inject(method = "tick", at = @At("RETURN"))
    private void theSift$followSingerPhase(CallbackInfo callback) {
        SingerEntity singer = (SingerEntity) (Object) this;
        Minecraft minecraft = Minecraft.m_91087_();
        // Only singers in the level the client is showing are handled.
        if (minecraft.f_91073_ != singer.m_9236_()) {
            return;
        }

        int phase = singer.transitionSoundPhase();
        if (phase != theSift$soundPhase) {
            if (theSift$transitionSound != null) {
                minecraft.m_91106_().m_120399_(theSift$transitionSound);
            }
            theSift$transitionSound = null;
            theSift$soundPhase = phase;
            theSift$heardPhase = false;
        }

        Entity camera = minecraft.m_91288_();
        // The range is 16 blocks per unit of volume; a volume of 2 gives 32 blocks, compared below
        // against 32 × 32 = 1024.
        double range = 16.0F * singer.transitionSoundVolume();
        if (phase == 0 || theSift$heardPhase || singer.m_20067_() || camera == null) {
            return;
        }
        // Each phase starts its sound once, as soon as the camera is within range.
        if (camera.m_20280_(singer) >= range * range) {
            return;
        }

        // Marked as heard before the sound is created, so later ticks in the same phase do not
        // start it again, even after the sound ends.
        theSift$heardPhase = true;
        theSift$transitionSound = new SingerTransitionSound(singer, phase);
        minecraft.m_91106_().m_120367_(theSift$transitionSound);
    }
}
