// Stand-in for the host (Minecraft 1.20.1): a kind of mob effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** Instant effects are not worked here. */
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {
    }
}
