// Stand-in for the host (Minecraft 1.20.1): the damage sources of a level, each with its vanilla type.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource m_269104_(Entity directEntity, Entity causingEntity) {
        return new DamageSource(new Holder.Reference<>(DamageTypes.f_268530_, new DamageType("indirectMagic")), directEntity, causingEntity);
    }
}
