/*
 * A tickable sound instance bound to one RiftEntity that plays SoundEvents.f_11737_ in the blocks
 * source. Its position sits 2.0 above the rift's m_20186_, and f_119573_ follows
 * getOpenScale(0.0F). Both are refreshed on each m_7788_ call, and m_7784_ returns true
 * unconditionally.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.RiftEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public final class RiftAmbientSound extends AbstractTickableSoundInstance {
    private final RiftEntity rift;

    public RiftAmbientSound(RiftEntity rift) {
        super(SoundEvents.f_11737_, SoundSource.BLOCKS, SoundInstance.m_235150_());
        this.rift = rift;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        updatePositionAndVolume();
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

    @Override
    public boolean m_7767_() {
        return !rift.m_213877_() && !rift.m_20067_();
    }

    @Override
    public void m_7788_() {
        Minecraft client = Minecraft.m_91087_();
        Entity camera = client.m_91288_();
        // The rift allows an m_20280_ of up to 1600.0 from the camera, four times the 400.0 used
        // by the projectile sounds. A level other than the client's f_91073_ also takes the
        // m_119609_ branch.
        if (!m_7767_() || client.f_91073_ != rift.m_9236_() || camera == null || camera.m_20280_(rift) > 1600.0D) {
            m_119609_();
            return;
        }
        updatePositionAndVolume();
    }

    private void updatePositionAndVolume() {
        f_119575_ = rift.m_20185_();
        f_119576_ = rift.m_20186_() + 2.0D;
        f_119577_ = rift.m_20189_();
        // f_119573_ is refreshed together with the position each tick, so it follows getOpenScale
        // as the rift changes instead of keeping the constructor's value.
        f_119573_ = rift.getOpenScale(0.0F);
    }
}
