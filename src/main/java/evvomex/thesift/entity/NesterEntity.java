/*
 * A hostile animated monster that warns before it fights and then hits with a short timed ram. A
 * single synced integer holds its action: 0 idle, 1 warning, 2 ramming. The server logic and both
 * animation controllers read that value. Picking a new visible player as target starts a 32-tick
 * warning, during which the mob is frozen and facing the target. After that, the melee goal's
 * attack call starts a ram instead of dealing damage. The tick loop then measures the ram in
 * elapsed game time, applies the real hit two ticks in and ends the ram at eight.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class NesterEntity extends Monster implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 0.95F;
    public static final float HEIGHT = 2.25F;
    /**
     * 2.25 - 0.19 gives an eye height of 2.06, which the eye-height override returns for every
     * pose and size.
     */
    public static final float EYE_HEIGHT = HEIGHT - 0.19F;

    /**
     * A warning lasts 32 server ticks. A ram ends once 8 game ticks have passed since it started,
     * and its hit is attempted only when exactly 2 have passed.
     */
    private static final int WARNING_TICKS = 32;
    private static final int RAM_TICKS = 8;
    private static final int RAM_DAMAGE_TICK = 2;

    /**
     * Action codes 0, 1 and 2 mean idle, warning and ram. The value is synced so the client-side
     * animation controllers can choose clips from it.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTION = SynchedEntityData.m_135353_(NesterEntity.class, EntityDataSerializers.f_135028_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    /**
     * Play-and-hold keeps the last frame shown until the controller picks a different animation.
     */
    private static final RawAnimation WARNING = RawAnimation.begin().thenPlayAndHold("warning");
    private static final RawAnimation RAM = RawAnimation.begin().thenPlayAndHold("ram");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * warningTicks counts down during a warning. ramAge is -1 while no ram runs. nextRamTick is
     * the earliest game time at which a new ram may begin.
     */
    private int warningTicks;
    private int ramAge = -1;
    private LivingEntity ramTarget;
    private long ramStartedAt;
    private long nextRamTick;

    public NesterEntity(final EntityType<? extends Monster> type, final Level level) {
        super(type, level);
        this.f_21364_ = 7;
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The load override later resets older saved base values of the 0.33 and 0.2 attributes to
        // these numbers.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.33D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22282_, 0.35D)
                .m_22268_(Attributes.f_22278_, 0.2D)
                .m_22268_(Attributes.f_22277_, 28.0D);
    }

    public static boolean checkNesterSpawnRules(final EntityType<NesterEntity> type,
                                                final ServerLevelAccessor world,
                                                final MobSpawnType spawnType,
                                                final BlockPos pos,
                                                final RandomSource random) {
        // Uses the seedling's spawn check unchanged, so this mob may spawn wherever a seedling
        // may.
        return SeedlingEntity.checkSeedlingSpawnRules(type, world, spawnType, pos, random);
    }

    // Immune to drool damage.
    @Override
    public boolean m_6673_(final DamageSource source) {
        return SifterFamily.isDroolDamage(source) || super.m_6673_(source);
    }

    @Override
    protected PathNavigation m_6037_(final Level level) {
        return new GroundPathNavigation(this, level) {
            // Skips the next node once the mob stands close enough to it.
            @Override
            protected void m_7636_() {
                // The position is checked only while a path exists and is unfinished. For example,
                // a mob at x 10.15 with its next node at x 10.0 is within 0.2, so if z is also
                // within 0.2 and y within 1, the node is skipped.
                if (this.f_26496_ != null && !this.f_26496_.m_77392_()) {
                    final Vec3 v = this.f_26496_.m_77380_(NesterEntity.this);
                    if (Math.abs(NesterEntity.this.m_20185_() - v.f_82479_) < 0.2D &&
                        Math.abs(NesterEntity.this.m_20189_() - v.f_82481_) < 0.2D &&
                        Math.abs(NesterEntity.this.m_20186_() - v.f_82480_) < 1) {
                        this.f_26496_.m_77374_();
                    }
                    // Skipping a node can finish the path, so the default following step runs only
                    // if nodes remain.
                    if (!this.f_26496_.m_77392_()) {
                        super.m_7636_();
                    }
                }
            }
        };
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Registers the action value with 0, so a new mob starts idle on both sides.
        this.f_19804_.m_135372_(DATA_ACTION, 0);
    }

    @Override
    public void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The warning goal sits at a higher priority than melee and claims movement, jump and
        // look. The melee goal also refuses to start or continue while warning.
        this.f_21345_.m_25352_(1, new NesterEntity.ActionGoal());

        // The melee goal moves at 1.18 times speed, and its hit goes through the attack override
        // below, which starts a ram.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.18D, false) {
            @Override
            public boolean m_8036_() {
                return !isWarning() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isWarning() && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Mob.class, 6.0F, 0.02F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Targets are chosen in this order: whoever hurt it, then players not seen as disguised,
        // then any living entity that SculkerFamily marks as an enemy. Each selector needs line of
        // sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> !SifterFamily.isDisguised(target)));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, SculkerFamily::isSifterEnemy));
    }

    @Override
    public boolean m_6779_(final LivingEntity target) {
        // In Peaceful no target is attackable. This also blocks the warning, ram start and ram
        // hit, which all call this check.
        return this.m_9236_().m_46791_() != Difficulty.PEACEFUL && super.m_6779_(target);
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6935_(final Player player) {
        return this.m_9236_().m_46791_() != Difficulty.PEACEFUL;
    }

    @Override
    protected float m_6431_(final Pose pose, final EntityDimensions size) {
        return EYE_HEIGHT;
    }

    @Override
    public void m_6710_(final LivingEntity target) {
        // The old target is read before super replaces it, so the code below can tell a real
        // change from setting the same target again.
        final LivingEntity previous = this.m_5448_();
        super.m_6710_(target);
        // Only continues on the server when super kept the new target, the target is a player, and
        // it differs from the previous target. Re-targeting the same player therefore never
        // restarts the warning.
        if (!(this.m_9236_() instanceof ServerLevel) || this.m_5448_() != target || !(target instanceof Player) || target == previous) return;
        // A warning needs both an attackable target and current line of sight. It also cancels any
        // running ram.
        if (this.m_6779_(target) && this.m_21574_().m_148306_(target)) {
            this.warningTicks = WARNING_TICKS;
            this.ramAge = -1;
            this.ramTarget = null;
            this.f_19804_.m_135381_(DATA_ACTION, 1);
            this.pauseForWarning();
            this.m_5496_(ModSounds.NESTER_ENRAGED, 1.0F, 1.0F);
        }
    }

    /**
     * True during either warning or ram. It blocks a new ram and silences ambient sounds.
     */
    public boolean isPerformingAction() {
        return this.f_19804_.m_135370_(DATA_ACTION) != 0;
    }

    private boolean isWarning() {
        return this.f_19804_.m_135370_(DATA_ACTION) == 1;
    }

    /**
     * Stops navigation and zeroes speed, movement inputs and horizontal velocity. Vertical
     * velocity is kept, so the mob still falls while frozen.
     */
    private void pauseForWarning() {
        this.m_21573_().m_26573_();
        this.m_7910_(0.0F);
        this.m_21570_(0.0F);
        this.m_21564_(0.0F);
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        this.m_6862_(false);
    }

    @Override
    public boolean m_7327_(final Entity target) {
        // Refuses while an action runs, before the cooldown ends, or for targets that are not
        // living, not alive or not attackable. When it refuses, nothing is started or damaged.
        if (this.isPerformingAction() || this.m_9236_().m_46467_() < this.nextRamTick || !(target instanceof LivingEntity living) || !living.m_6084_() || !this.m_6779_(living)) {
            return false;
        }
        this.ramTarget = living;
        this.ramAge = 0;
        this.ramStartedAt = this.m_9236_().m_46467_();
        // A ram started at game time 1000 blocks new rams until 1020, so an attack at 1010 returns
        // false.
        this.nextRamTick = this.ramStartedAt + 20L;
        this.f_19804_.m_135381_(DATA_ACTION, 2);
        // Returning true reports the attack as done even though damage only comes later in the
        // tick loop.
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        // Peaceful drops the target, clears one more flag and ends any action every tick.
        if (server.m_46791_() == Difficulty.PEACEFUL) {
            this.m_6710_(null);
            this.m_21561_(false);
            this.clearAction();
            return;
        }
        if (this.warningTicks > 0) {
            this.pauseForWarning();
            final LivingEntity target = this.m_5448_();
            // The countdown advances only while the target stays alive and attackable. Otherwise
            // the warning is cancelled at once. Reaching 0 sets the action back to idle so melee
            // can resume.
            if (target != null && target.m_6084_() && this.m_6779_(target)) {
                this.m_21563_().m_24960_(target, 30.0F, 30.0F);
                if (--this.warningTicks == 0) this.f_19804_.m_135381_(DATA_ACTION, 0);
            } else this.clearAction();
            return;
        }
        if (this.ramAge < 0) return;
        // The age comes from game time, not a per-tick counter. A ram started at 1000 has age 2 at
        // game time 1002, which is the damage tick.
        this.ramAge = (int) (server.m_46467_() - this.ramStartedAt);

        if (this.ramTarget != null && this.ramTarget.m_6084_()) {
            this.m_21563_().m_24960_(this.ramTarget, 30.0F, 30.0F);
            // On the first elapsed tick, if on the ground, the mob gets a 0.06 push toward the
            // target, flattened to the horizontal plane and normalised.
            if (this.ramAge == 1 && this.m_20096_()) {
                final Vec3 direction = this.ramTarget.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
                this.m_20256_(this.m_20184_().m_82549_(direction.m_82490_(0.06D)));
            }
        }

        if (this.ramAge == RAM_DAMAGE_TICK && this.canLandRam()) {
            // Pitch varies between 0.9 and 1.0.
            this.m_5496_(ModSounds.NESTER_ATTACK, 1.0F, 0.9F + this.f_19796_.m_188501_() * 0.1F);
            // Calls the inherited attack directly, because this class's own override would only
            // start another ram.
            super.m_7327_(this.ramTarget);
        }

        if (this.ramAge >= RAM_TICKS) this.clearAction();
    }

    private boolean canLandRam() {
        return this.ramTarget != null &&
               this.ramTarget.m_6084_() &&
               this.ramTarget.m_9236_() == this.m_9236_() &&
               this.m_6779_(this.ramTarget) &&
               this.m_20280_(this.ramTarget) <= this.m_20205_() * this.m_20205_() * 4.0D + this.ramTarget.m_20205_() &&
               this.m_21574_().m_148306_(this.ramTarget);
    }

    /**
     * Resets all action state together so warning, ram and the synced value never disagree.
     */
    private void clearAction() {
        this.warningTicks = 0;
        this.ramAge = -1;
        this.ramTarget = null;
        this.f_19804_.m_135381_(DATA_ACTION, 0);
    }

    @Override
    public void m_7378_(final CompoundTag input) {
        super.m_7378_(input);
        // Only replace old default value.
        final AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        // Runs after super has loaded saved attributes. Saved speed bases of 0.275 or 0.31,
        // compared with a tolerance because they are doubles, become 0.33. Other custom values are
        // kept.
        if (speed != null && (Math.abs(speed.m_22115_() - 0.275D) < 0.000_001D ||
                              Math.abs(speed.m_22115_() - 0.31D) < 0.000_001D)) {
            speed.m_22100_(0.33D);
        }
        final AttributeInstance knockback = this.m_21051_(Attributes.f_22278_);
        // The same rule applies here: saved bases of exactly 0.0 or 0.4 become 0.2.
        if (knockback != null && (knockback.m_22115_() == 0.0D || knockback.m_22115_() == 0.4D)) {
            knockback.m_22100_(0.2D);
        }
    }

    @Override
    public int m_5792_() {
        // Returns 3 when the biome at the mob's block is overgrown, otherwise 2.
        return TheSiftDimension.isOvergrownBiome(this.m_9236_().m_204166_(this.m_20183_())) ? 3 : 2;
    }

    // No ambient sound while warning or ramming.
    @Override
    public SoundEvent m_7515_() {
        if (this.isPerformingAction()) return null;
        // Uses the aggressive sound only while a live target is held.
        return this.m_5448_() != null && this.m_5448_().m_6084_() ?
               ModSounds.NESTER_AGGRESSIVE :
               ModSounds.NESTER_AMBIENT;
    }

    @Override
    public SoundEvent m_7975_(final DamageSource source) {
        return ModSounds.NESTER_HURT;
    }

    @Override
    public SoundEvent m_5592_() {
        return ModSounds.NESTER_DEATH;
    }

    @Override
    public void m_7355_(final BlockPos pos, final BlockState state) {
        // Step sounds play at volume 0.35 with pitch between 0.95 and 1.05.
        this.m_5496_(ModSounds.NESTER_STEP, 0.35F, 0.95F + this.f_19796_.m_188501_() * 0.1F);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The body controller blends over 3 ticks. The warning overrides movement, and the walk
        // plays only when the squared horizontal speed is above 0.001.
        controllers.add(new AnimationController<>(this, "body", 3, state -> {
            final AnimationController<NesterEntity> controller = state.getController();
            final int action = this.f_19804_.m_135370_(DATA_ACTION);
            controller.setAnimationSpeed(1.0D);
            if (action == 1) controller.setAnimation(WARNING);
            else if (this.m_20184_().m_165925_() > 0.001D) {
                final double speed = Math.sqrt(this.m_20184_().m_165925_());
                // Walk playback speeds up with movement: a horizontal speed of 0.1 gives 1 + 0.3 =
                // 1.3, clamped between 1.0 and 1.8.
                controller.setAnimationSpeed(Mth.m_14008_(1.0D + speed * 3.0D, 1.0D, 1.8D));
                controller.setAnimation(WALK);
            } else controller.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
        // The ram controller has no blend. Outside a ram it resets and stops, so the next ram
        // plays again from its first frame.
        controllers.add(new AnimationController<>(this, "ram", 0, state -> {
            final AnimationController<NesterEntity> controller = state.getController();
            if (this.f_19804_.m_135370_(DATA_ACTION) == 2) {
                controller.setAnimationSpeed(1.0D);
                controller.setAnimation(RAM);
                return PlayState.CONTINUE;
            } else {
                controller.forceAnimationReset();
                return PlayState.STOP;
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Holds movement, jump and look during a warning so lower-priority goals cannot move or turn
     * the mob. It asks to run every tick so the freeze is reapplied each tick.
     */
    private final class ActionGoal extends Goal {
        private ActionGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return NesterEntity.this.isWarning();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            NesterEntity.this.pauseForWarning();
            final LivingEntity target = NesterEntity.this.m_5448_();
            if (target != null) {
                NesterEntity.this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }
    }
}
