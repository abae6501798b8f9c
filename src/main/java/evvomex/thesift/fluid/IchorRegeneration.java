/*
 * Keeps per-entity ichor state and reacts to ichor contact. Each server tick, tick checks whether
 * the entity touches ichor fluid or an ichor cauldron, or stands in rain where isExposedToRain
 * allows. Depending on the absorption level, it then either deals periodic soul-drain damage or
 * keeps a short hidden Regeneration effect topped up. The instance is reached through Carrier, so
 * drink can record the effect it grants as bottleEffect for tick to follow. hitBySnowball and
 * drink are one-shot static reactions that share the damage type, the bodySouls burst and
 * awardAbsorption. Effects are compared by identity, so recorded state holds only while the entity
 * keeps that exact instance.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public final class IchorRegeneration {
    /**
     * Damage type resolved from the level's registry each time soul-drain damage is built, both in
     * tick and in hitBySnowball.
     */
    public static final ResourceKey<DamageType> SOUL_DRAIN = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("the_sift", "ichor_soul_drain")
    );

    public static final TagKey<EntityType<?>> ICHOR_IMMUNE = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("the_sift", "ichor_immune")
    );

    /**
     * A tagged type counts as level 1 at least. For example, a tagged type with no enchantment
     * gets 1, so contact neither hurts it nor grants regeneration, while enchantment level 3 stays
     * 3.
     */
    public static int absorptionLevel(LivingEntity entity) {
        return Math.max(SoulAbsorption.level(entity),
                entity.m_6095_().m_204039_(ICHOR_IMMUNE) ? 1 : 0);
    }
    /**
     * 101 ticks, one more than BOTTLE_DURATION. isContactEffect accepts any remaining time from 1
     * up to this, and tick renews once 51 or fewer remain (101 / 2 + 1 with integer division).
     */
    private static final int DURATION = (20 * 5) + 1;
    private static final int BOTTLE_DURATION = 20 * 5;

    /**
     * Instance granted by drink, kept only while the entity still holds that same instance at
     * absorption 2 or more.
     */
    private MobEffectInstance bottleEffect;
    /**
     * Current Regeneration instance when it passes isContactEffect, recomputed on every tick.
     */
    private MobEffectInstance contactEffect;
    /**
     * True after a tick in contact with absorption 2 or more; lets leaving the ichor renew the
     * effect once.
     */
    private boolean wasTouching;
    /**
     * Marks a contact effect granted through rain exposure alone, so it can be taken away when
     * that exposure ends.
     */
    private boolean rainRegeneration;

    /**
     * -1 means idle. Once started, the counter grows by one each tick up to 10, and damage lands
     * when it reaches 10. So contact at absorption 0 hurts nine ticks after it begins and every 10
     * ticks after that.
     */
    private int damageTicks = -1;

    /**
     * Must run once per tick for the entity and does nothing outside a ServerLevel.
     */
    public void tick(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // At absorption 0 the counter keeps climbing after contact ends and rests at 10, so
        // re-entering ichor hurts on the very first tick.
        if (this.damageTicks >= 0) {
            this.damageTicks = Math.min(10, this.damageTicks + 1);
        }

        int absorption = absorptionLevel(entity);
        if (absorption > 0) {
            this.damageTicks = -1;
        }

        // Below Soul Absorption II a leftover contact Regeneration is removed.
        MobEffectInstance regeneration = entity.m_21124_(MobEffects.f_19605_);
        // This checks the enchantment level alone, not absorptionLevel, so a tagged entity without
        // Soul Absorption II also loses a leftover contact effect.
        if (SoulAbsorption.level(entity) < 2 && isContactEffect(regeneration)) {
            entity.m_21195_(MobEffects.f_19605_);
            regeneration = null;
            this.wasTouching = false;
        }

        boolean touching = isTouching(entity);
        // Rain is checked only away from ichor, so touching takes priority and the halved rain
        // damage applies only outside ichor.
        boolean exposedRain = !touching && isExposedToRain(entity);

        // Only a short, ambient, hidden Regeneration I counts as the contact effect.
        this.contactEffect = isContactEffect(regeneration) ? regeneration : null;

        // The rain flag drops when the effect is gone, no longer counts as contact, or was
        // replaced by one longer than DURATION.
        if (this.rainRegeneration && (regeneration == null
                || regeneration != this.contactEffect
                || regeneration.m_19557_() > DURATION)) {
            this.rainRegeneration = false;
        }

        // Rain-granted regeneration ends once the rain exposure stops.
        if (this.rainRegeneration && !exposedRain) {
            // The effect is removed only while it is still the contact one and the entity is out
            // of ichor; otherwise it is left to run out.
            if (!touching && regeneration == this.contactEffect) {
                entity.m_21195_(MobEffects.f_19605_);
                regeneration = null;
                this.contactEffect = null;
            }
            this.rainRegeneration = false;
        }

        // Leaving the ichor renews the contact effect once.
        if (this.wasTouching && !touching
                && regeneration != null
                && regeneration == this.contactEffect) {
            // Resets the remaining time to DURATION, then rereads the instance, since the entity
            // may now hold a different object.
            refresh(entity);
            regeneration = entity.m_21124_(MobEffects.f_19605_);
            this.contactEffect = regeneration;
        }

        this.wasTouching = false;

        if (this.bottleEffect != null) {
            if (regeneration == this.bottleEffect && absorption >= 2) {
                // (f_19797_ + m_19879_) & 3 is zero on one tick in four, giving one soul every
                // fourth tick with a per-entity phase. Souls appear only while the drunk effect
                // runs and no contact or rain applies.
                if (!touching && !exposedRain && entity.m_6084_() && ((entity.f_19797_ + entity.m_19879_()) & 3) == 0) {
                    bodySouls(level, entity, true, 1);
                }
            } else {
                // A different instance or absorption below 2 forgets the bottle effect
                // permanently.
                this.bottleEffect = null;
            }
        }

        if (!touching && !exposedRain) {
            return;
        }

        // Below 2 no contact regeneration is kept: at 1 the entity is merely spared, at 0 it takes
        // damage.
        if (absorption < 2) {
            if (regeneration != null && regeneration == this.contactEffect) {
                entity.m_21195_(MobEffects.f_19605_);
            }

            this.contactEffect = null;
            this.rainRegeneration = false;
            this.wasTouching = false;

            if (absorption == 0) {
                if (this.damageTicks < 0) {
                    this.damageTicks = 1;
                }

                if (this.damageTicks >= 10) {
                    this.damageTicks = 0;

                    // Example: NORMAL gives 1.5, which rain halves to 0.75.
                    float damage = switch (level.m_46791_()) {
                        case PEACEFUL -> 0.5F;
                        case EASY -> 1.0F;
                        case NORMAL -> 1.5F;
                        case HARD -> 2.0F;
                    };
                    if (exposedRain) {
                        damage *= 0.5F;
                    }

                    DamageSource soulDrain = new DamageSource(
                            level.m_9598_()
                                    .m_175515_(Registries.f_268580_)
                                    .m_246971_(SOUL_DRAIN)
                    );

                    entity.m_6469_(soulDrain, damage);
                }
            } else {
                this.damageTicks = -1;
            }
            return;
        }

        // At absorption 2 or more no damage is pending, and contact is remembered for the renewal
        // on leaving.
        this.damageTicks = -1;
        this.wasTouching = touching;

        // With no Regeneration at all a fresh effect is granted, and it is flagged as rain-granted
        // when only rain applies.
        if (regeneration == null) {
            refresh(entity);
            this.contactEffect = entity.m_21124_(MobEffects.f_19605_);
            this.rainRegeneration = exposedRain;
        } else if (regeneration == this.contactEffect
                && regeneration.m_19557_() <= DURATION / 2 + 1
                && (touching || this.rainRegeneration)) {
            // An existing contact effect is topped back up to 101 only once 51 or fewer ticks
            // remain. For example, a 60-tick snowball effect waits 9 ticks; longer or visible
            // effects from elsewhere are left alone.
            refresh(entity);
        }
    }
    /**
     * Tagged types are skipped outright. At absorption 0 the hit deals a flat 1.0 regardless of
     * difficulty and shows four unabsorbed souls. At 1 nothing happens. At 2 or more it grants a
     * 60-tick effect that tick then treats as a contact effect.
     */
    public static void hitBySnowball(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || entity.m_6095_().m_204039_(ICHOR_IMMUNE)) {
            return;
        }

        int absorption = SoulAbsorption.level(entity);

        if (absorption == 0) {
            DamageSource soulDrain = new DamageSource(
                    level.m_9598_()
                            .m_175515_(Registries.f_268580_)
                            .m_246971_(SOUL_DRAIN)
            );

            entity.m_6469_(soulDrain, 1.0F);
            bodySouls(level, entity, false, 4);
            return;
        }

        if (absorption >= 2) {
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    60,
                    0,
                    true,
                    false,
                    true
            ));
            bodySouls(level, entity, true, 4);
            awardAbsorption(entity);
        }
    }

    /**
     * Each soul spawns within the entity's width around its x and z, between 20% and 85% of its
     * height.
     */
    private static void bodySouls(ServerLevel level, LivingEntity entity, boolean absorbed, int count) {
        RandomSource random = entity.m_217043_();
        for (int i = 0; i < count; i++) {
            // With the count argument 0, the three values after it reach the particle as motion
            // scaled by 1.0: m_19879_, 1 or 0 for absorbed, and 0.
            level.m_8767_(
                    ModParticles.ICHOR_SOUL_BODY.get(),
                    entity.m_20185_() + (random.m_188500_() - 0.5D) * entity.m_20205_(),
                    entity.m_20186_() + entity.m_20206_() * (0.2D + random.m_188500_() * 0.65D),
                    entity.m_20189_() + (random.m_188500_() - 0.5D) * entity.m_20205_(),
                    0,
                    entity.m_19879_(),
                    absorbed ? 1.0D : 0.0D,
                    0.0D,
                    1.0D
            );
        }
    }

    /**
     * At absorption 0 this applies f_19602_'s instant effect once and shows eight unabsorbed souls
     * only if health actually dropped. At 1 nothing happens. At 2 or more it grants a 100-tick
     * effect.
     */
    public static void drink(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int absorption = SoulAbsorption.level(entity);

        if (absorption == 0) {
            float before = entity.m_21223_();
            MobEffects.f_19602_.m_19461_(null, null, entity, 0, 1.0D);
            if (entity.m_21223_() < before) {
                bodySouls(level, entity, false, 8);
            }
            return;
        }

        if (absorption >= 2) {
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    BOTTLE_DURATION,
                    0,
                    true,
                    false,
                    true
            ));
            MobEffectInstance drunkEffect = entity.m_21124_(MobEffects.f_19605_);
            // The instance is reread, since an existing effect may stay in place. It is recorded
            // only if it qualifies as a contact effect, and entities without Carrier get no bottle
            // souls.
            if (entity instanceof Carrier carrier && isContactEffect(drunkEffect)) {
                carrier.theSift$ichorState().bottleEffect = drunkEffect;
            }
            awardAbsorption(entity);
        }
    }

    /**
     * The limit is the larger constant, 101, so contact, bottle and 60-tick snowball effects all
     * qualify.
     */
    private static boolean isContactEffect(MobEffectInstance effect) {
        return effect != null
                && effect.m_19564_() == 0
                && effect.m_19571_()
                && !effect.m_19572_()
                && effect.m_19575_()
                && effect.m_19557_() > 0
                && effect.m_19557_() <= Math.max(DURATION, BOTTLE_DURATION);
    }

    /**
     * Awards the advancement only to server players at enchantment level 2 or more who now hold
     * the effect.
     */
    private static void awardAbsorption(LivingEntity entity) {
        if (entity instanceof ServerPlayer player
                && SoulAbsorption.level(entity) >= 2
                && entity.m_21023_(MobEffects.f_19605_)) {
            ModAdvancements.award(player, "the_sift/soul_absorption");
        }
    }

    private static void refresh(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19605_,
                DURATION,
                0,
                true,
                false,
                true
        ));
        awardAbsorption(entity);
    }

    public static boolean isExposedToRain(LivingEntity entity) {
        // Only a player passing the m_5833_ check with an empty head slot, in the Sift dimension
        // while it rains.
        if (!(entity instanceof Player) || entity.m_5833_() || !entity.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return false;
        }

        Level level = entity.m_9236_();
        if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY) || !level.m_46471_()) {
            return false;
        }

        // Sampled at the top of the bounding box, so no motion-blocking block may stand above the
        // head and the sky must be visible.
        BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20191_().f_82292_, entity.m_20189_());
        if (!level.m_46749_(pos) || !level.m_45527_(pos)
                || level.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos).m_123342_() > pos.m_123342_()) {
            return false;
        }

        Holder<Biome> biome = level.m_204166_(pos);
        return biome.m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS) || biome.m_203334_().m_264473_();
    }

    /**
     * Scans every block the box, grown by 0.001, overlaps. Fluid counts when the box bottom is
     * under y plus the fluid height; for example, a bottom at 64.5 against height 0.9 at y 64
     * counts.
     */
    public static boolean isTouching(LivingEntity entity) {
        Level level = entity.m_9236_();
        AABB bounds = entity.m_20191_().m_82400_(0.001D);

        BlockPos min = BlockPos.m_274561_(bounds.f_82288_, bounds.f_82289_, bounds.f_82290_);
        BlockPos max = BlockPos.m_274561_(bounds.f_82291_, bounds.f_82292_, bounds.f_82293_);

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (!level.m_46749_(pos)) continue;

            BlockState state = level.m_8055_(pos);
            FluidState fluid = state.m_60819_();

            if (fluid.m_76152_() instanceof IchorFluid
                    && bounds.f_82289_ < pos.m_123342_() + fluid.m_76155_(level, pos)) {
                return true;
            }

            if (state.m_60713_(ModBlocks.ICHOR_CAULDRON)) {
                // A fill value of 1 gives a top of 9/16, and 3 gives 15/16. The liquid box is
                // inset 2/16 on each side and starts at 4/16.
                double levelHeight = (6.0D + 3.0D * state.m_61143_(LayeredCauldronBlock.f_153514_)) / 16.0D;

                if (bounds.m_82314_(pos.m_123341_() + 0.125D, pos.m_123342_() + 0.25D, pos.m_123343_() + 0.125D,
                        pos.m_123341_() + 0.875D, pos.m_123342_() + levelHeight, pos.m_123343_() + 0.875D)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gives drink access to an entity's own IchorRegeneration so it can record the bottle effect.
     */
    public interface Carrier {
        IchorRegeneration theSift$ichorState();
    }
}
