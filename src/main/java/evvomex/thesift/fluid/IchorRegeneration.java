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

/**
 * Per-entity state for ichor contact and rain: Regeneration for Soul Absorption II and up,
 * soul-drain damage at level 0, nothing at level 1. The static helpers handle snowballs, drinking
 * and contact tests.
 */
public final class IchorRegeneration {
    public static final ResourceKey<DamageType> SOUL_DRAIN = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            new ResourceLocation("the_sift", "ichor_soul_drain")
    );

    public static final TagKey<EntityType<?>> ICHOR_IMMUNE = TagKey.create(
            Registries.ENTITY_TYPE,
            new ResourceLocation("the_sift", "ichor_immune")
    );

    /**
     * Entities in the ICHOR_IMMUNE tag count as at least level 1, so they take no drain damage but
     * get no regeneration, which needs 2.
     */
    public static int absorptionLevel(LivingEntity entity) {
        return Math.max(SoulAbsorption.level(entity),
                entity.getType().is(ICHOR_IMMUNE) ? 1 : 0);
    }
    /**
     * One tick longer than the bottle. The top-up threshold is 101 / 2 + 1 = 51 ticks.
     */
    private static final int DURATION = (20 * 5) + 1;
    private static final int BOTTLE_DURATION = 20 * 5;

    private MobEffectInstance bottleEffect;
    private MobEffectInstance contactEffect;
    private boolean wasTouching;
    private boolean rainRegeneration;

    /**
     * -1 means idle. Otherwise it counts 0..10 ticks toward the next drain hit.
     */
    private int damageTicks = -1;

    public void tick(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        // Keeps counting while out of the ichor and stops at 10. Re-entering after 10 or more
        // ticks away therefore hits at once.
        if (this.damageTicks >= 0) {
            this.damageTicks = Math.min(10, this.damageTicks + 1);
        }

        int absorption = absorptionLevel(entity);
        if (absorption > 0) {
            this.damageTicks = -1;
        }

        // Below Soul Absorption II a leftover contact Regeneration is removed.
        MobEffectInstance regeneration = entity.getEffect(MobEffects.REGENERATION);
        // This uses the enchantment level, not absorptionLevel, so the immune tag alone does not
        // keep the effect. Bottle and snowball effects also match isContactEffect and are removed
        // here.
        if (SoulAbsorption.level(entity) < 2 && isContactEffect(regeneration)) {
            entity.removeEffect(MobEffects.REGENERATION);
            regeneration = null;
            this.wasTouching = false;
        }

        boolean touching = isTouching(entity);
        // Ichor contact takes precedence; rain is only considered out of the ichor.
        boolean exposedRain = !touching && isExposedToRain(entity);

        // Only a short, ambient, hidden Regeneration I counts as the contact effect.
        this.contactEffect = isContactEffect(regeneration) ? regeneration : null;

        // The rain flag is dropped once its effect expires, is replaced by another instance, or
        // was extended past DURATION.
        if (this.rainRegeneration && (regeneration == null
                || regeneration != this.contactEffect
                || regeneration.getDuration() > DURATION)) {
            this.rainRegeneration = false;
        }

        // Rain-granted regeneration ends once the rain exposure stops.
        if (this.rainRegeneration && !exposedRain) {
            // Still in the ichor: the effect stays, because contact now sustains it.
            if (!touching && regeneration == this.contactEffect) {
                entity.removeEffect(MobEffects.REGENERATION);
                regeneration = null;
                this.contactEffect = null;
            }
            this.rainRegeneration = false;
        }

        // Leaving the ichor renews the contact effect once.
        if (this.wasTouching && !touching
                && regeneration != null
                && regeneration == this.contactEffect) {
            // wasTouching is cleared just below, so this renewal happens once per exit.
            refresh(entity);
            regeneration = entity.getEffect(MobEffects.REGENERATION);
            this.contactEffect = regeneration;
        }

        // Only the regeneration path at the end sets this again. Every early return leaves it
        // false.
        this.wasTouching = false;

        if (this.bottleEffect != null) {
            // Tracked by identity: a replaced or expired effect, or absorption below 2, forgets
            // the bottle.
            if (regeneration == this.bottleEffect && absorption >= 2) {
                // One tick in four, offset by entity id so entities don't emit in step.
                if (!touching && !exposedRain && entity.isAlive() && ((entity.tickCount + entity.getId()) & 3) == 0) {
                    bodySouls(level, entity, true, 1);
                }
            } else {
                this.bottleEffect = null;
            }
        }

        if (!touching && !exposedRain) {
            return;
        }

        // Level 1 takes no damage and gets no regeneration. Level 0 takes drain damage.
        if (absorption < 2) {
            if (regeneration != null && regeneration == this.contactEffect) {
                entity.removeEffect(MobEffects.REGENERATION);
            }

            this.contactEffect = null;
            this.rainRegeneration = false;
            this.wasTouching = false;

            if (absorption == 0) {
                if (this.damageTicks < 0) {
                    // Starts at 1, so the first hit lands 9 ticks after contact and later hits
                    // every 10 ticks.
                    this.damageTicks = 1;
                }

                if (this.damageTicks >= 10) {
                    this.damageTicks = 0;

                    float damage = switch (level.getDifficulty()) {
                        case PEACEFUL -> 0.5F;
                        case EASY -> 1.0F;
                        case NORMAL -> 1.5F;
                        case HARD -> 2.0F;
                    };
                    if (exposedRain) {
                        // Rain halves it: Hard 2.0 becomes 1.0.
                        damage *= 0.5F;
                    }

                    // Throws if the damage type is missing from the registry.
                    DamageSource soulDrain = new DamageSource(
                            level.registryAccess()
                                    .registryOrThrow(Registries.DAMAGE_TYPE)
                                    .getHolderOrThrow(SOUL_DRAIN)
                    );

                    entity.hurt(soulDrain, damage);
                }
            } else {
                this.damageTicks = -1;
            }
            return;
        }

        this.damageTicks = -1;
        // Contact is remembered only on this path, so leaving renews the effect only for level 2
        // and up.
        this.wasTouching = touching;

        // Touching means exposedRain is false here, so the rain flag is set only for rain-granted
        // effects.
        if (regeneration == null) {
            refresh(entity);
            this.contactEffect = entity.getEffect(MobEffects.REGENERATION);
            this.rainRegeneration = exposedRain;
        } else if (regeneration == this.contactEffect
                && regeneration.getDuration() <= DURATION / 2 + 1
                && (touching || this.rainRegeneration)) {
            // Topped up only once 51 or fewer ticks remain, not every tick. Regeneration that
            // doesn't match the contact signature, such as a potion's, is never overwritten.
            refresh(entity);
        }
    }
    /**
     * Tagged entities are ignored entirely, and level 1 does nothing.
     */
    public static void hitBySnowball(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level) || entity.getType().is(ICHOR_IMMUNE)) {
            return;
        }

        int absorption = SoulAbsorption.level(entity);

        if (absorption == 0) {
            DamageSource soulDrain = new DamageSource(
                    level.registryAccess()
                            .registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolderOrThrow(SOUL_DRAIN)
            );

            entity.hurt(soulDrain, 1.0F);
            bodySouls(level, entity, false, 4);
            return;
        }

        if (absorption >= 2) {
            entity.addEffect(new MobEffectInstance(
                    MobEffects.REGENERATION,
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
     * Places particles inside the bounding box, horizontally within its width and vertically
     * between 20% and 85% of its height.
     */
    private static void bodySouls(ServerLevel level, LivingEntity entity, boolean absorbed, int count) {
        RandomSource random = entity.getRandom();
        for (int i = 0; i < count; i++) {
            // With count 0 each call sends one particle whose offsets arrive as its velocity at
            // speed 1. The entity id and the absorbed flag travel in those fields.
            level.sendParticles(
                    ModParticles.ICHOR_SOUL_BODY.get(),
                    entity.getX() + (random.nextDouble() - 0.5D) * entity.getBbWidth(),
                    entity.getY() + entity.getBbHeight() * (0.2D + random.nextDouble() * 0.65D),
                    entity.getZ() + (random.nextDouble() - 0.5D) * entity.getBbWidth(),
                    0,
                    entity.getId(),
                    absorbed ? 1.0D : 0.0D,
                    0.0D,
                    1.0D
            );
        }
    }

    public static void drink(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        int absorption = SoulAbsorption.level(entity);

        if (absorption == 0) {
            float before = entity.getHealth();
            MobEffects.HARM.applyInstantenousEffect(null, null, entity, 0, 1.0D);
            // Souls appear only if Instant Damage actually lowered health.
            if (entity.getHealth() < before) {
                bodySouls(level, entity, false, 8);
            }
            return;
        }

        if (absorption >= 2) {
            entity.addEffect(new MobEffectInstance(
                    MobEffects.REGENERATION,
                    BOTTLE_DURATION,
                    0,
                    true,
                    false,
                    true
            ));
            // Re-read because addEffect may keep or merge an existing instance. Only a result that
            // still matches the contact signature is tracked as the bottle.
            MobEffectInstance drunkEffect = entity.getEffect(MobEffects.REGENERATION);
            if (entity instanceof Carrier carrier && isContactEffect(drunkEffect)) {
                carrier.theSift$ichorState().bottleEffect = drunkEffect;
            }
            awardAbsorption(entity);
        }
    }

    /**
     * The shared signature of effects this class grants: amplifier 0, ambient, hidden particles,
     * icon shown, 1 to 101 ticks left. Durations of 60, 100 and 101 all match.
     */
    private static boolean isContactEffect(MobEffectInstance effect) {
        return effect != null
                && effect.getAmplifier() == 0
                && effect.isAmbient()
                && !effect.isVisible()
                && effect.showIcon()
                && effect.getDuration() > 0
                && effect.getDuration() <= Math.max(DURATION, BOTTLE_DURATION);
    }

    private static void awardAbsorption(LivingEntity entity) {
        // Awarded only if Regeneration is actually present after the grant.
        if (entity instanceof ServerPlayer player
                && SoulAbsorption.level(entity) >= 2
                && entity.hasEffect(MobEffects.REGENERATION)) {
            ModAdvancements.award(player, "the_sift/soul_absorption");
        }
    }

    private static void refresh(LivingEntity entity) {
        entity.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION,
                DURATION,
                0,
                true,
                false,
                true
        ));
        awardAbsorption(entity);
    }

    public static boolean isExposedToRain(LivingEntity entity) {
        // Only bare-headed, non-spectator players, and only in the Sift dimension while it rains.
        if (!(entity instanceof Player) || entity.isSpectator() || !entity.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
            return false;
        }

        Level level = entity.level();
        if (!level.dimension().equals(TheSiftDimension.LEVEL_KEY) || !level.isRaining()) {
            return false;
        }

        // Checked at the block holding the top of the bounding box. Unloaded positions count as
        // not exposed.
        BlockPos pos = BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ());
        if (!level.isLoaded(pos) || !level.canSeeSky(pos)
                || level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY() > pos.getY()) {
            return false;
        }

        Holder<Biome> biome = level.getBiome(pos);
        // The snowy peaks biome counts even when it has no precipitation.
        return biome.is(TheSiftDimension.ICHOR_SNOWY_PEAKS) || biome.value().hasPrecipitation();
    }

    public static boolean isTouching(LivingEntity entity) {
        Level level = entity.level();
        // Inflated slightly so an entity resting flush against ichor counts as touching.
        AABB bounds = entity.getBoundingBox().inflate(0.001D);

        BlockPos min = BlockPos.containing(bounds.minX, bounds.minY, bounds.minZ);
        BlockPos max = BlockPos.containing(bounds.maxX, bounds.maxY, bounds.maxZ);

        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            // Skipped rather than loaded.
            if (!level.isLoaded(pos)) continue;

            BlockState state = level.getBlockState(pos);
            FluidState fluid = state.getFluidState();

            if (fluid.getType() instanceof IchorFluid
                    && bounds.minY < pos.getY() + fluid.getHeight(level, pos)) {
                return true;
            }

            if (state.is(ModBlocks.ICHOR_CAULDRON)) {
                // The inner box spans 2/16 to 14/16 horizontally, and from 4/16 up to (6 + 3 *
                // level) / 16: level 1 reaches 9/16, level 3 reaches 15/16.
                double levelHeight = (6.0D + 3.0D * state.getValue(LayeredCauldronBlock.LEVEL)) / 16.0D;

                if (bounds.intersects(pos.getX() + 0.125D, pos.getY() + 0.25D, pos.getZ() + 0.125D,
                        pos.getX() + 0.875D, pos.getY() + levelHeight, pos.getZ() + 0.875D)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Entities that hold an IchorRegeneration expose it here. drink records the bottle effect
     * through it.
     */
    public interface Carrier {
        IchorRegeneration theSift$ichorState();
    }
}
