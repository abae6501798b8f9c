// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Made unregistered, unlike the host's, which are registered sound events.
     */
    public static final SoundEvent f_12457_ = SoundEvent.m_262824_(new ResourceLocation("block.sweet_berry_bush.pick_berries"));
    public static final SoundEvent f_184217_ = SoundEvent.m_262824_(new ResourceLocation("block.growing_plant.crop"));
    public static final SoundEvent f_12346_ = SoundEvent.m_262824_(new ResourceLocation("item.shield.block"));
    public static final SoundEvent f_11911_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.drink"));
    public static final SoundEvent f_144133_ = SoundEvent.m_262824_(new ResourceLocation("item.dye.use"));
    public static final SoundEvent f_11912_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.eat"));
    public static final SoundEvent f_11737_ = SoundEvent.m_262824_(new ResourceLocation("block.beacon.ambient"));
}
