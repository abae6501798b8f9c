/*
 * A tickable sound instance bound to one MonarchProjectileEntity. It plays
 * ModSounds.MONARCH_PROJECTILE_LOOP in the hostile source and sets fixed values of 0.3F and 0.75F.
 * It copies the projectile's coordinates at construction and on each m_7788_ call, until the
 * projectile or camera stops qualifying.
 */
package evvomex.thesift.client.sound;

import evvomex.thesift.entity.MonarchProjectileEntity;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public final class MonarchProjectileSound extends AbstractTickableSoundInstance {
    private final MonarchProjectileEntity projectile;

    public MonarchProjectileSound(MonarchProjectileEntity projectile) {
        super(ModSounds.MONARCH_PROJECTILE_LOOP, SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.projectile = projectile;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.3F;
        this.f_119574_ = 0.75F;
        // Copying the coordinates here, and not only in m_7788_, gives the instance the
        // projectile's position before its first tick.
        updatePosition();
    }

    @Override
    public boolean m_7767_() {
        return !projectile.m_213877_() && !projectile.m_20067_();
    }

    @Override
    public void m_7788_() {
        Minecraft client = Minecraft.m_91087_();
        Entity camera = client.m_91288_();
        // The camera null test comes before m_20280_, so a missing camera entity takes the
        // m_119609_ branch instead of throwing. 400.0 is the m_20280_ cutoff from the camera.
        if (!m_7767_() || client.f_91073_ != projectile.m_9236_() || camera == null || camera.m_20280_(projectile) > 400.0D) {
            m_119609_();
            return;
        }
        updatePosition();
    }

    private void updatePosition() {
        f_119575_ = projectile.m_20185_();
        f_119576_ = projectile.m_20186_();
        f_119577_ = projectile.m_20189_();
    }
}
