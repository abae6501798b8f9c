// Stand-in for the host (Minecraft 1.20.1): the vanilla music choices the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class Musics {
    public static final Music f_11645_ = new Music(SoundEvent.m_262824_(new ResourceLocation("music.menu")), 20, 600, true);
    public static final Music f_11651_ = new Music(SoundEvent.m_262824_(new ResourceLocation("music.game")), 12000, 24000, false);
}
