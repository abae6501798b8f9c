/*
 * A tickable sound for a SingerEntity's transition, whose event and lifetime are tied to one phase
 * number. f_119573_ is read once from transitionSoundVolume() at construction. Each m_7788_ call
 * re-checks that phase and follows the singer's coordinates.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.SingerEntity;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public final class SingerTransitionSound extends AbstractTickableSoundInstance {
    private final SingerEntity singer;
    private final int phase;

    public SingerTransitionSound(SingerEntity singer, int phase) {
        // Phase 1 selects SINGER_EMERGE, and every other value, including 0 or negatives, selects
        // SINGER_DIG.
        super(phase == 1 ? ModSounds.SINGER_EMERGE : ModSounds.SINGER_DIG, SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.singer = singer;
        this.phase = phase;
        this.f_119573_ = singer.transitionSoundVolume();
        updatePosition();
    }

    @Override
    public boolean m_7767_() {
        // The stored phase must still equal transitionSoundPhase(). Once the singer moves to
        // another phase, this instance fails here and takes the m_119609_ branch on its next
        // m_7788_ call.
        return !singer.m_213877_() && !singer.m_20067_() && singer.transitionSoundPhase() == phase;
    }

    @Override
    public void m_7788_() {
        // There is no camera or distance check, unlike the other entity sounds; only liveness,
        // phase and level matter.
        if (!m_7767_() || Minecraft.m_91087_().f_91073_ != singer.m_9236_()) {
            m_119609_();
            return;
        }
        updatePosition();
    }

    private void updatePosition() {
        f_119575_ = singer.m_20185_();
        f_119576_ = singer.m_20186_();
        f_119577_ = singer.m_20189_();
    }
}
