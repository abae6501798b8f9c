// Stand-in for the host (Minecraft 1.20.1): a kind of mob effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** Instant damage hurts by magic, 6 at amplifier 0 and doubled each level; instant health heals 4 so; both scaled by health. */
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        // No indirect magic and no undead swap, unlike the host.
        if (this == MobEffects.f_19602_) entity.m_6469_(entity.m_269291_().m_269425_(), (int) (health * (6 << amplifier) + 0.5D));
        else if (this == MobEffects.f_19601_) entity.m_5634_((int) (health * (4 << amplifier) + 0.5D));
    }
}
