/*
 * Static checks shared by the Seedling, Nester and Pollinator mobs: membership by concrete class,
 * whether a player wears the Sifter cap in the head slot, and whether damage came from an area
 * effect cloud whose particle type is the Pollinator drool.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Small shared predicates for the three related Sifter mobs. */
public final class SifterFamily {
    private SifterFamily() {
    }

    public static boolean isMember(Entity entity) {
        return entity instanceof SeedlingEntity
                || entity instanceof NesterEntity
                || entity instanceof PollinatorEntity;
    }

    public static boolean isDisguised(LivingEntity entity) {
        // Only players can be disguised; any other living entity returns false even when wearing
        // the cap.
        return entity instanceof Player && entity.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.SIFTER_CAP);
    }

    public static boolean isDroolDamage(DamageSource source) {
        // The cloud must be the damage source's entity itself, and its particle is compared by
        // identity with the registered drool type.
        return source.m_7640_() instanceof AreaEffectCloud cloud
                && cloud.m_19745_().m_6012_() == ModParticles.POLLINATOR_DROOL.get();
    }
}
