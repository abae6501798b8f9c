// Stand-in for the host (Minecraft 1.20.1): the damage sources of a level, each with its vanilla type.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private static final ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("player_attack"));

    public DamageSource m_269075_(Player player) {
        return new DamageSource(type(PLAYER_ATTACK, "player"), player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(type(DamageTypes.f_268566_, "mob"), mob, mob);
    }

    public DamageSource m_269418_(AbstractArrow arrow, Entity owner) {
        return new DamageSource(type(DamageTypes.f_268739_, "arrow"), arrow, owner);
    }

    public DamageSource m_287172_() {
        return new DamageSource(type(DamageTypes.f_286979_, "genericKill"), null, null);
    }

    public DamageSource m_269425_() {
        return new DamageSource(type(DamageTypes.f_268515_, "magic"), null, null);
    }

    public DamageSource m_269104_(Entity directEntity, Entity causingEntity) {
        return new DamageSource(type(DamageTypes.f_268530_, "indirectMagic"), directEntity, causingEntity);
    }

    private static Holder<DamageType> type(ResourceKey<DamageType> key, String msgId) {
        // A new holder and type on every call; the host takes its holders from the damage type
        // registry.
        return new Holder.Reference<>(key, new DamageType(msgId));
    }
}
