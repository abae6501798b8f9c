/*
 * For each living entity, spawns one ICHOR_SOUL_BODY particle every fourth tick. This happens when
 * the entity's level passes m_5776_(), the entity passes m_6084_(), it is not a player excluded by
 * m_5833_() or f_35934_, and IchorRegeneration reports it touching ichor or exposed to rain. The
 * particle is placed at a random point within its width and between 20% and 85% of its height.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class IchorSoulEntityMixin {
    @Inject(method = "baseTick", at = @At("TAIL"))
    private void theSift$ichorSouls(CallbackInfo callback) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!entity.m_9236_().m_5776_() || !entity.m_6084_()
                || entity instanceof Player player && (player.m_5833_() || player.m_150110_().f_35934_)) return;

        // phases every fourth tick so all particle payloads won't spawn at once
        if (((entity.f_19797_ + entity.m_19879_()) & 3) != 0
                || (!IchorRegeneration.isTouching(entity) && !IchorRegeneration.isExposedToRain(entity))) return;

        int absorptionLevel = IchorRegeneration.absorptionLevel(entity);
        // Level 1 spawns nothing. Levels 0 and 2 or above continue, and the level sets the second
        // speed argument: 1.0 for 2 or higher, otherwise 0.0.
        if (absorptionLevel == 1) return;

        RandomSource random = entity.m_217043_();
        // The three speed slots carry m_19879_(), that absorption flag and 0.0, so the particle
        // receives them as data.
        entity.m_9236_().m_7106_(
            ModParticles.ICHOR_SOUL_BODY.get(),
            entity.m_20185_() + (random.m_188500_() - 0.5d) * entity.m_20205_(),
            entity.m_20186_() + entity.m_20206_() * (0.20d + random.m_188500_() * 0.65d),
            entity.m_20189_() + (random.m_188500_() - 0.5d) * entity.m_20205_(),
            entity.m_19879_(), absorptionLevel >= 2 ? 1.0d : 0.0d, 0.0d
        );
    }
}
