/*
 * A small melee monster with GeckoLib animation that spawns only in the Sift dimension on listed
 * floor blocks. m_7327_ deals no damage itself: it starts a timed bite by storing biteTarget and
 * setting biteAge to 0. m_8119_ then advances biteAge on the server, plays the attack sound at
 * step 8 and calls applyBiteDamage at step 13. That method makes the inherited melee hit only if
 * canLandBite still holds. Cooldown fields keyed on game time and target id block repeated sounds
 * and hits, and m_7378_ rewrites older saved health and attack base values.
 */
package evvomex.thesift.entity;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SeedlingEntity extends Monster implements GeoEntity {
    /**
     * Hitbox and eye height are the model sizes scaled by 0.80, e.g. width 0.9 × 0.8 = 0.72.
     */
    public static final float MODEL_SCALE = 0.80F;
    public static final float WIDTH = 0.9F * MODEL_SCALE;
    public static final float HEIGHT = 0.95F * MODEL_SCALE;
    public static final float EYE_HEIGHT = 0.72F * MODEL_SCALE;

    private static final String ATTACK_CONTROLLER = "attack_controller";
    private static final String BITE_TRIGGER = "bite";
    /**
     * biteAge runs from 0: sound at 8, damage at 13, reset at 14, so damage falls on the last step
     * before the bite ends.
     */
    private static final int BITE_ANIMATION_TICKS = 14;
    private static final int BITE_SOUND_TICK = 8;
    private static final int BITE_DAMAGE_TICK = 13;
    private static final int BITE_DURATION_TICKS = 14;
    private static final double BITE_REACH = 2.5D;

    private static final RawAnimation RUNNING = RawAnimation.begin().thenLoop("running");
    private static final RawAnimation BITE = RawAnimation.begin().thenPlay("attack");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private Entity biteTarget;
    /**
     * -1 means no bite is running.
     */
    private int biteAge = -1;
    /**
     * The -1 ids never match a real target id, so the first sound and hit skip the time
     * comparison, and Long.MIN_VALUE lets the first bite start at once.
     */
    private long lastBiteDamageTick = Long.MIN_VALUE;
    private int lastBiteDamageTargetId = -1;
    private long lastBiteSoundTick = Long.MIN_VALUE;
    private int lastBiteSoundTargetId = -1;
    private long nextBiteStartTick = Long.MIN_VALUE;

    public SeedlingEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 7;
        m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // These 15.0 and 8.0 base values are what m_7378_ migrates saved 40.0 and 10.0 values to.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 15.0D).m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22281_, 8.0D).m_22268_(Attributes.f_22277_, 28.0D);
    }

    /**
     * checkSeedlingSpawnRules tests the block below the spawn position against this list.
     */
    public static boolean canSpawnOn(BlockState floor) {
        return floor.m_60713_(ModBlocks.CORAL_SOIL) || floor.m_60713_(ModBlocks.CORAL_GROWTH)
                || floor.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH) || floor.m_60713_(ModBlocks.SIFTSLATE)
                || floor.m_60713_(ModBlocks.SOULSHALE) || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || floor.m_60713_(ModBlocks.COBBLED_SIFTSLATE) || floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK) || floor.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || floor.m_60713_(ModBlocks.HEALTHY_SCULK_PORES) || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }

    public static <T extends Mob> boolean checkSeedlingSpawnRules(EntityType<T> type, ServerLevelAccessor level,
                                                                  MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Every clause must hold. Besides dimension, difficulty, the generic Mob check, the
        // m_60783_ UP-face test and the floor list, the spot must be no more than one block below
        // the MOTION_BLOCKING_NO_LEAVES height, or else pass a 20% roll, so lower spots spawn at
        // one fifth the rate.
        return level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                && level.m_6018_().m_46791_() != Difficulty.PEACEFUL
                && Mob.m_217057_(type, level, reason, pos, random)
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                && canSpawnOn(level.m_8055_(pos.m_7495_()))
                && (pos.m_123342_() >= level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) - 1
                || random.m_188501_() < 0.2F);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return SifterFamily.isDroolDamage(source) || super.m_6673_(source);
    }

    @Override
    public void m_8099_() {
        // Lower priority numbers win. Targeting tries retaliation first, then undisguised players,
        // then the three sifter-enemy species.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.18D, false));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95D));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The disguise filter belongs to this goal only, not to HurtByTargetGoal above it.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> !SifterFamily.isDisguised(target)));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                SculkerFamily::isSifterEnemy));
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // canLandBite also calls this, so a switch to peaceful mid-bite stops the damage.
        return m_9236_().m_46791_() != Difficulty.PEACEFUL && super.m_6779_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The override returns true only when a bite starts. nextBiteStartTick is now + 14 + 6, so
        // a bite at time 100 blocks the next until 120, and calls during a bite return false.
        long now = m_9236_().m_46467_();
        if (biteAge < 0 && now >= nextBiteStartTick && target instanceof LivingEntity living
                && living.m_6084_() && m_6779_(living)) {
            nextBiteStartTick = now + BITE_DURATION_TICKS + 6L;
            biteTarget = target;
            biteAge = 0;
            m_5496_(ModSounds.SEEDLING_OPEN_MOUTH, 0.8F, 1.0F);
            // The same m_21573_ and m_21563_ calls repeat on each bite step in m_8119_, keeping
            // them in force for the whole animation.
            m_21573_().m_26573_();
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            triggerAnim(ATTACK_CONTROLLER, BITE_TRIGGER);
            return true;
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This runs on both sides: peaceful clears the target via m_6710_(null), calls
        // m_21561_(false) and drops any bite in progress.
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            m_6710_(null);
            m_21561_(false);
            biteAge = -1;
            biteTarget = null;
            return;
        }
        // The bite timer advances only on the server and only while a bite is running.
        if (!(m_9236_() instanceof ServerLevel level) || biteAge < 0) {
            return;
        }
        biteAge++;
        m_21573_().m_26573_();
        if (biteTarget != null && biteTarget.m_6084_()) {
            m_21563_().m_24960_(biteTarget, 30.0F, 30.0F);
        }
        // The sound plays only if the bite could land, and not if the same target heard it within
        // 18 game-time units (14 + 4).
        if (biteAge == BITE_SOUND_TICK && canLandBite()) {
            long now = level.m_46467_();
            int targetId = biteTarget.m_19879_();
            if (targetId != lastBiteSoundTargetId || now - lastBiteSoundTick >= BITE_DURATION_TICKS + 4L) {
                m_5496_(ModSounds.SEEDLING_ATTACK, 0.9F, 0.95F + f_19796_.m_188501_() * 0.1F);
                lastBiteSoundTick = now;
                lastBiteSoundTargetId = targetId;
            }
        }
        // Damage is tried once per bite, at step 13; if canLandBite fails then, the bite misses
        // and is not retried.
        if (biteAge == BITE_DAMAGE_TICK) {
            applyBiteDamage(level);
        }
        if (biteAge >= BITE_ANIMATION_TICKS) {
            biteAge = -1;
            biteTarget = null;
        }
    }

    /**
     * Checked at the sound and damage steps, so a target is missed once it is beyond 2.5 blocks
     * (squared 6.25), in another level, failing m_6084_, or failing the m_21574_ check.
     */
    private boolean canLandBite() {
        return biteTarget instanceof LivingEntity living && living.m_9236_() == m_9236_() && living.m_6084_()
                && m_6779_(living) && m_20280_(living) <= BITE_REACH * BITE_REACH
                && m_21574_().m_148306_(living);
    }

    private void applyBiteDamage(ServerLevel level) {
        if (!canLandBite()) {
            return;
        }
        // The cast holds because canLandBite just confirmed a LivingEntity.
        LivingEntity living = (LivingEntity) biteTarget;
        long now = level.m_46467_();
        // Blocks a second hit on the same target within 18 units, e.g. a hit at 100 protects it
        // until 118.
        if (living.m_19879_() == lastBiteDamageTargetId && now - lastBiteDamageTick < BITE_DURATION_TICKS + 4L) {
            return;
        }
        // super.m_7327_ is the inherited hit that this class's own override bypasses; the cooldown
        // is recorded only when it reports success.
        if (super.m_7327_(living)) {
            lastBiteDamageTick = now;
            lastBiteDamageTargetId = living.m_19879_();
        }
    }

    @Override
    public void m_7378_(CompoundTag input) {
        super.m_7378_(input);
        AttributeInstance health = m_21051_(Attributes.f_22276_);
        // Only exact base values are migrated; the value from m_21223_ is clamped to 15 so it
        // cannot exceed the new maximum.
        if (health != null && health.m_22115_() == 40.0D) {
            health.m_22100_(15.0D);
            m_21153_(Math.min(m_21223_(), 15.0F));
        }
        AttributeInstance attack = m_21051_(Attributes.f_22281_);
        if (attack != null && attack.m_22115_() == 10.0D) {
            attack.m_22100_(8.0D);
        }
    }

    @Override
    public int m_5792_() {
        // 3 in overgrown biomes, 2 elsewhere.
        return TheSiftDimension.isOvergrownBiome(m_9236_().m_204166_(m_20183_())) ? 3 : 2;
    }

    @Override
    public SoundEvent m_7515_() {
        // Silent during a bite so ambient sounds don't overlap the bite sounds; motion whose
        // m_165925_ exceeds 0.001 picks the run sound, otherwise a live target picks the
        // aggressive one.
        if (biteAge >= 0) {
            return null;
        }
        if (m_20184_().m_165925_() > 0.001D) {
            return ModSounds.SEEDLING_RUN;
        }
        return m_5448_() == null || !m_5448_().m_6084_()
                ? ModSounds.SEEDLING_AMBIENT
                : ModSounds.SEEDLING_AGGRESSIVE;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        return ModSounds.SEEDLING_HURT;
    }

    @Override
    public SoundEvent m_5592_() {
        return ModSounds.SEEDLING_DEATH;
    }

    @Override
    public void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(ModSounds.SEEDLING_STEP, 0.12F, 0.9F + f_19796_.m_188501_() * 0.2F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A triggered bite plays at normal speed and takes priority; otherwise the running loop
        // plays at 2.5× while moving, and standing still resets and stops the controller, with a
        // 3-tick transition.
        controllers.add(new AnimationController<>(this, ATTACK_CONTROLLER, 3, state -> {
            AnimationController<SeedlingEntity> controller = state.getController();
            if (controller.isPlayingTriggeredAnimation()) {
                controller.setAnimationSpeed(1.0D);
                return PlayState.CONTINUE;
            }
            if (m_20184_().m_165925_() > 0.001D) {
                controller.setAnimationSpeed(2.5D);
                controller.setAnimation(RUNNING);
                return PlayState.CONTINUE;
            }
            controller.setAnimationSpeed(1.0D);
            controller.forceAnimationReset();
            return PlayState.STOP;
        }).triggerableAnim(BITE_TRIGGER, BITE).receiveTriggeredAnimations());
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
