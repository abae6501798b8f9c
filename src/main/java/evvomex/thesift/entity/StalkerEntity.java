/*
 * Defines a hostile mob for a custom dimension that chases a target, lands a timed two-cut claw
 * combo, and makes short committed dashes forward or backward. Spawning is gated by difficulty,
 * dimension, biome, block light, the current tide, the block below and population checks. Dash
 * state lives in two synced data values: both sides read them to hold the dash facing and pick the
 * dash animation, while only the server counts dashTicks down and clears the flag. The inner goal
 * runs pursuit and the combo each tick and calls dash and cut. While a first cut's damage call
 * runs, a thread-local marks the victim so firstClawKnockbackStrength can scale its knockback to
 * 30%.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.entity.ai.StalkerNavigation;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Sculk predator with a two-cut claw combo and a short committed dash. */
public final class StalkerEntity extends Monster implements GeoEntity {
    public static final float MODEL_SCALE = 2.0f;
    public static final float WIDTH  = 0.90999997f;
    /**
     * Sizes come from model units times MODEL_SCALE, so HEIGHT is 1.1875 × 2 = 2.375 and
     * EYE_HEIGHT is 1.0625 × 2 = 2.125.
     */
    public static final float HEIGHT = 1.1875f * MODEL_SCALE;
    public static final float EYE_HEIGHT = 1.0625f * MODEL_SCALE;

    /**
     * Used both as the base speed attribute and, in pursue, as the length of the one-step
     * lookahead used to test for a clear way.
     */
    private static final double MOVEMENT_SPEED = 0.35;
    /**
     * Speed multiplier passed to both direct steering and path requests while chasing.
     */
    private static final double CHASE_SPEED = 1.2;
    /**
     * Largest horizontal gap, in blocks, between the two bounding boxes at which a cut still
     * lands.
     */
    private static final double CLAW_REACH = 0.85;
    public static final float CLAW_DAMAGE = 4.0f;

    /** At or below this health it stops dashing in and retreats after a finished combo. */
    public static final float LOW_HEALTH = 12.0f;

    // Two-cut claw combo: the cuts land on ticks 4 and 8.
    private static final int COMBO_LENGTH = 8;
    /**
     * The goal compares these against comboTick after incrementing it from 0, so cuts fall on the
     * 4th and 8th tick after windup; SECOND_CUT equals COMBO_LENGTH, so the second cut and the end
     * of the combo happen on the same tick.
     */
    private static final int FIRST_CUT = 4;
    private static final int SECOND_CUT = 8;

    /**
     * Holds a first-cut victim only for the duration of its damage call; it is restored to its
     * previous value afterward so a nested claw call cannot leave a stale mark.
     */
    private static final ThreadLocal<LivingEntity> FIRST_CLAW_TARGET = new ThreadLocal<>();

    /**
     * Synced so the client's animation controller and facing logic see the same dash state the
     * server sets.
     */
    private static final EntityDataAccessor<Boolean> DASHING = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Dash heading in degrees, written once per dash and reapplied every tick while DASHING is
     * true.
     */
    private static final EntityDataAccessor<Float> DASH_YAW = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Damage type used for the second cut, but only when the first cut of the same combo
     * connected.
     */
    private static final ResourceKey<DamageType> FOLLOWUP = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("the_sift", "stalker_followup"));

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation DASH = RawAnimation.begin().thenLoop("dash");
    /**
     * Plays once instead of looping; it is started only by name through the "combat" controller.
     */
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Server-side countdown set to 7 by dash; reaching 0 clears DASHING.
     */
    private int dashTicks;
    /**
     * Makes the attribute upgrade in the tick method run once per entity instance, on its first
     * server tick.
     */
    private boolean defaultsChecked;

    public StalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
        this.m_21573_().m_7008_(true);
        this.m_274367_(1.0f);
    }

    /**
     * The 30.0 + 5.0 health base matches the upgrade in the tick method, which raises older 30.0
     * bases to the same 35.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0 + 5.0)
                .m_22268_(Attributes.f_22281_, CLAW_DAMAGE)
                .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22277_, 28.0);
    }

    /**
     * In the corrupted biome the score is the negated block light, so darker positions rank
     * higher: light 0 scores 0 and light 15 scores −15. Elsewhere the inherited score applies.
     */
    @Override public float m_5610_(BlockPos pos, LevelReader level) {
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT)) return -level.m_45517_(LightLayer.BLOCK, pos);
        else return super.m_5610_(pos, level);
    }

    /**
     * Spawn predicate for this type; delegates to the shared rule with scavenger set to false.
     */
    public static boolean checkStalkerSpawnRules(EntityType<StalkerEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return checkSculkerSpawnRules(level, reason, pos, random, false);
    }

    /**
     * All conditions must hold, evaluated left to right, so random rolls and population checks run
     * only after the cheaper tests pass. Block light must be 0 in the corrupted biome, and
     * elsewhere only during the ENDURE tide. Natural and chunk-generation spawns outside that
     * biome may not stand on the tested block, while the next clause admits that block only for
     * other spawn reasons. Example: a natural spawn in the organic desert outside ENDURE ignores
     * light, needs another floor, passes a 1-in-8 roll, then SculkerPopulation.canSpawn(level,
     * pos, true). The final two checks test pos and the block above it.
     */
    static boolean checkSculkerSpawnRules(ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random, boolean scavenger) {
        BlockState below = level.m_8055_(pos.m_7495_());
        boolean corrupted = level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT);
        boolean naturalSpawn = reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION;
        boolean endure = !corrupted && SiftTides.tide(level.m_6018_().m_46468_()) == SiftTides.Tide.ENDURE;
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                && (corrupted ? level.m_45517_(LightLayer.BLOCK, pos) == 0
                              : (!endure || level.m_45517_(LightLayer.BLOCK, pos) == 0))
                && (!naturalSpawn || corrupted || !below.m_60713_(Blocks.f_220855_))
                && (corrupted
                    || (below.m_60713_(Blocks.f_220855_) && !naturalSpawn)
                    || (level.m_204166_(pos).m_203565_(TheSiftDimension.ORGANIC_DESERT) && random.m_188503_(8) == 0)
                    || (endure && random.m_188503_(32) == 0))
                && below.m_60783_(level, pos.m_7495_(), Direction.UP)
                && (reason != MobSpawnType.NATURAL && reason != MobSpawnType.CHUNK_GENERATION
                        || (endure ? (scavenger ? SculkerPopulation.canSpawnScavenger(level, pos, true)
                                                : SculkerPopulation.canSpawnEndureStalker(level, pos))
                                   : (scavenger ? SculkerPopulation.canSpawnScavenger(level, pos, false)
                                                : SculkerPopulation.canSpawn(level, pos, true))))
                && level.m_6425_(pos).m_76178_()
                && level.m_6425_(pos.m_7494_()).m_76178_();
    }

    /**
     * The inherited despawn check runs only when SculkerPopulation.despawnCrowded returns false.
     */
    @Override public void m_6043_() { if (!SculkerPopulation.despawnCrowded(this)) super.m_6043_(); }

    /**
     * Both synced values must be defined here before tick or dash read or write them.
     */
    @Override protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DASHING, false);
        this.f_19804_.m_135372_(DASH_YAW, 0.0f);
    }

    @Override protected float m_6431_(Pose pose, EntityDimensions dims) {
        // Scales eye height with the current dimensions: at the default height 2.375 this gives
        // 2.125, and at half height (1.1875) it gives 1.0625.
        return EYE_HEIGHT * dims.f_20378_ / HEIGHT;
    }

    @Override protected void m_8099_() {
        // ClawAttackGoal at priority 1 outranks strolling and looking around. Targeting prefers
        // retaliation first, then players, then sifter-family members.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ClawAttackGoal());
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Also hunts members of the sifter family.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                t -> SifterFamily.isMember(t)));
    }

    /**
     * Family members can never be attacked, and they count as allies in the next method.
     */
    @Override public boolean m_6779_(LivingEntity other) { return !SculkerFamily.contains(other) && super.m_6779_(other); }
    @Override public boolean m_7307_(Entity entity) { return SculkerFamily.contains(entity) || super.m_7307_(entity); }

    public boolean isDashing() { return this.f_19804_.m_135370_(DASHING); }

    /**
     * Raises old attribute bases to current values, using a 1e-5 tolerance for floating-point
     * comparison. Example: a saved health base of 30 becomes 35 and current health 20 becomes 25,
     * capped at the new maximum. A speed base of 0.28 or 0.38 becomes 0.35, and an attack base of
     * 1.75 or 2.0 becomes 4.0.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        // Upgrade entities saved with older attribute defaults.
        if (this.m_9236_() instanceof ServerLevel && !this.defaultsChecked) {
            this.defaultsChecked = true;
            AttributeInstance hp = this.m_21051_(Attributes.f_22276_);
            if (hp != null && Math.abs(hp.m_22115_() - 30.0) < 1e-5) {
                hp.m_22100_(30.0 + 5.0);
                if (this.m_21223_() > 0.0f) this.m_21153_(Math.min(this.m_21233_(), this.m_21223_() + 5.0f));
            }
            AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
            if (speed != null && (Math.abs(speed.m_22115_() - 0.28) < 1e-5 || Math.abs(speed.m_22115_() - 0.38) < 1e-5))
                speed.m_22100_(MOVEMENT_SPEED);
            AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
            if (attack != null && (Math.abs(attack.m_22115_() - 1.75) < 1e-5 || Math.abs(attack.m_22115_() - 2.0) < 1e-5))
                attack.m_22100_(CLAW_DAMAGE);
        }
        // Facing is reapplied on both sides so the body never turns mid-dash. Only the server ends
        // the dash: after 7 ticks, or early once the m_165925_ value of its motion falls below
        // 0.01, which stops a dash blocked by a wall. The client waits for the synced flag.
        if (this.isDashing()) {
            faceDashDirection();
            if (!(this.m_9236_() instanceof ServerLevel)) return;
            if (this.dashTicks > 0 && (--this.dashTicks == 0 || this.m_20184_().m_165925_() < 0.01)) {
                this.dashTicks = 0;
                this.f_19804_.m_135381_(DASHING, false);
            }
        }
    }

    /**
     * Writes the synced yaw into every rotation setter and field touched here, and passes 0 to
     * m_146926_.
     */
    private void faceDashDirection() {
        float yaw = this.f_19804_.m_135370_(DASH_YAW);
        this.m_146922_(yaw); this.m_5618_(yaw); this.m_5616_(yaw);
        this.f_19859_ = yaw; this.f_20884_ = yaw; this.f_20886_ = yaw;
        this.m_146926_(0f);
    }

    // Reduces knockback for the target of a first cut while that cut is being resolved.
    public static double firstClawKnockbackStrength(LivingEntity target, double strength) {
        // Identity comparison against the mark; for example, a strength of 0.4 becomes 0.12 for
        // the marked target, and any other entity keeps 0.4.
        return FIRST_CLAW_TARGET.get() == target ? strength * 0.30 : strength;
    }

    @Override protected PathNavigation m_6037_(Level level) { return new StalkerNavigation(this, level); }

    /** Applies claw damage, marking the victim as first-cut target unless this is the follow-up. */
    public static boolean clawContact(LivingEntity attacker, LivingEntity victim, ServerLevel server,
            DamageSource source, float damage, boolean followup) {
        // Same mark-and-restore pattern as cut: a follow-up clears the mark so it gets full
        // knockback, and the finally block restores the previous value even if the damage call
        // throws. Returns the victim's m_6469_ result.
        LivingEntity previous = FIRST_CLAW_TARGET.get();
        if (followup) FIRST_CLAW_TARGET.remove();
        else FIRST_CLAW_TARGET.set(victim);
        try {
            return victim.m_6469_(source, damage);
        } finally {
            if (previous == null) FIRST_CLAW_TARGET.remove();
            else FIRST_CLAW_TARGET.set(previous);
        }
    }

    public static DamageSource followupDamage(ServerLevel server, LivingEntity attacker) {
        // Looks up FOLLOWUP in the server's damage-type registry and credits the hit to the
        // attacker.
        return new DamageSource(server.m_9598_().m_175515_(Registries.f_268580_).m_246971_(FOLLOWUP), attacker);
    }

    // ---- claw volley + committed dash ----------------------------------------

    /** Two-cut claw combo against the target committed at windup; it does not switch targets mid-combo. */
    private final class ClawAttackGoal extends Goal {
        /**
         * Victim chosen at windup; a cut lands only if this is still the mob's current target.
         */
        private LivingEntity victim;
        /**
         * −1 means no combo is running; otherwise it counts 0 to COMBO_LENGTH.
         */
        private int comboTick = -1;
        /**
         * Decremented each goal tick, even during a dash. attackCooldown is 30 after windup;
         * dashCooldown is 60 after a gap-closing dash and 45 after a retreat. Both survive stop.
         */
        private int attackCooldown, dashCooldown;
        /**
         * Ticks until pursue requests a new path; 0 makes the next fallback request one at once.
         */
        private int repathTicks;
        /**
         * Result of the first cut's damage call; it decides whether the second cut uses FOLLOWUP.
         */
        private boolean firstConnected;

        /**
         * Claims MOVE and LOOK so goals needing either flag cannot run alongside it.
         */
        ClawAttackGoal() { this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean m_183429_() { return true; }

        /**
         * Rejects null, entities failing m_6084_ or passing m_5833_, targets this mob cannot
         * attack (including family members), and players for whom m_7500_ is true.
         */
        private boolean valid(LivingEntity e) {
            return e != null && e.m_6084_() && !e.m_5833_() && StalkerEntity.this.m_6779_(e)
                    && !(e instanceof Player p && p.m_7500_());
        }

        @Override public boolean m_8036_() { return valid(StalkerEntity.this.m_5448_()); }
        @Override public boolean m_8045_() { return m_8036_(); }

        @Override public void m_8056_() {
            StalkerEntity.this.m_21561_(true);
        }
        /**
         * Clears combo and path state so the next start begins with no windup in progress;
         * cooldowns are kept.
         */
        @Override public void m_8041_() {
            StalkerEntity.this.m_21561_(false);
            StalkerEntity.this.m_21573_().m_26573_();
            this.victim = null;
            this.comboTick = -1;
            this.firstConnected = false;
            this.repathTicks = 0;
        }

        /**
         * Steps run in order: validate, tick cooldowns, then stop early while dashing so pursuit
         * does not override the dash velocity.
         */
        @Override public void m_8037_() {
            LivingEntity t = StalkerEntity.this.m_5448_();
            if (!valid(t)) return;
            if (this.attackCooldown > 0) this.attackCooldown--;
            if (this.dashCooldown > 0) this.dashCooldown--;
            if (StalkerEntity.this.isDashing()) return;

            StalkerEntity.this.m_21563_().m_24960_(t, 30f, 30f);

            if (this.comboTick >= 0) {
                // During a combo, pursuit keeps pace with the current target using a short
                // two-tick repath interval.
                pursue(t, StalkerEntity.this.m_21574_().m_148306_(t), 2);
                this.comboTick++;
                if (this.comboTick == FIRST_CUT || this.comboTick == SECOND_CUT)
                    cut(this.comboTick == SECOND_CUT);
                if (this.comboTick >= COMBO_LENGTH) {
                    this.comboTick = -1;
                    this.victim = null;
                    this.repathTicks = 0;
                    // The low-health check happens only once the combo finishes, so the retreat
                    // never cuts a combo short.
                    if (StalkerEntity.this.m_21223_() <= LOW_HEALTH) { // low health: dash away after the combo
                        StalkerEntity.this.dash(t, true);
                        this.dashCooldown = 45;
                    }
                }
                return;
            }

            double distanceSquared = StalkerEntity.this.m_20280_(t);
            boolean aware = StalkerEntity.this.m_21574_().m_148306_(t);
            // Windup needs a gap of 0.6 or less. Because attackCooldown (30) exceeds COMBO_LENGTH
            // (8), at least 22 ticks separate one combo's end from the next windup.
            if (StalkerEntity.this.withinClawReach(t, 0.6) && aware && this.attackCooldown == 0) {
                pursue(t, aware, 2);
                this.victim = t;
                this.comboTick = 0;
                this.firstConnected = false;
                this.attackCooldown = 30;
                StalkerEntity.this.triggerAnim("combat", "attack");
                return;
            }

            // Reached only while attackCooldown is running, since an aware target at this range
            // would otherwise have triggered windup above.
            if (aware && StalkerEntity.this.withinClawReach(t, 0.2)) {
                StalkerEntity.this.m_21573_().m_26573_(); // already close enough: hold position
                return;
            }

            // Outside a combo, paths are refreshed every 6 ticks.
            pursue(t, aware, 6);
            // Healthy stalkers dash in to close the gap.
            if (StalkerEntity.this.m_21223_() > LOW_HEALTH && this.dashCooldown == 0 && distanceSquared >= 3.0 * 3.0 && distanceSquared <= 7.0 * 7.0 && aware) {
                // Dashes in only between 3 and 7 blocks; the check compares squares, so 9 ≤ distanceSquared ≤
                // 49.
                StalkerEntity.this.dash(t, false);
                // Set even when dash returns without moving, so a blocked dash still waits 60
                // ticks before retrying.
                this.dashCooldown = 60;
            }
        }

        // Walks straight at the target when the way is clear, otherwise paths to it.
        private void pursue(LivingEntity t, boolean aware, int repathInterval) {
            // Horizontal direction to the target; the step has length MOVEMENT_SPEED, and ahead is
            // the block just below the stepped position.
            Vec3 dir = t.m_20182_().m_82546_(StalkerEntity.this.m_20182_()).m_82542_(1, 0, 1);
            Vec3 step = dir.m_82541_().m_82490_(MOVEMENT_SPEED);
            BlockPos ahead = BlockPos.m_274446_(StalkerEntity.this.m_20182_().m_82549_(step).m_82520_(0, -0.1, 0));

            // Direct steering needs awareness, a distance under 8 blocks, a target height from 1.5
            // below to 0.5 above, a free box one step ahead, and a sturdy top face at ahead or the
            // block under it. Example: a target 1 block higher fails the 0.5 limit and falls
            // through to pathing.
            if (aware && StalkerEntity.this.m_20280_(t) < 8.0 * 8.0
                    && t.m_20186_() - StalkerEntity.this.m_20186_() < 0.5 && t.m_20186_() - StalkerEntity.this.m_20186_() > -1.5
                    && StalkerEntity.this.m_9236_().m_45756_(StalkerEntity.this, StalkerEntity.this.m_20191_().m_82369_(step).m_82406_(0.01))
                    && (StalkerEntity.this.m_9236_().m_8055_(ahead).m_60783_(StalkerEntity.this.m_9236_(), ahead, Direction.UP)
                        || StalkerEntity.this.m_9236_().m_8055_(ahead.m_7495_()).m_60783_(StalkerEntity.this.m_9236_(), ahead.m_7495_(), Direction.UP))) {
                StalkerEntity.this.m_21573_().m_26573_();
                StalkerEntity.this.m_21566_().m_6849_(t.m_20185_(), t.m_20186_(), t.m_20189_(), CHASE_SPEED);
                // Resetting to 0 makes the pathing branch request a path on its first fallback
                // tick, since --0 gives −1.
                this.repathTicks = 0;
                return;
            }

            // Example with interval 6: a path is requested now, then again 6 ticks later while
            // direct steering stays unavailable.
            if (--this.repathTicks <= 0) {
                this.repathTicks = repathInterval;
                StalkerEntity.this.m_21573_().m_5624_(t, CHASE_SPEED);
            }
            // Path finished but the target is still close and visible: steer straight at it.
            if (aware && StalkerEntity.this.m_20280_(t) < 4.0 * 4.0 && StalkerEntity.this.m_21573_().m_26571_())
                StalkerEntity.this.m_21566_().m_6849_(t.m_20185_(), t.m_20186_(), t.m_20189_(), CHASE_SPEED);
        }

        private void cut(boolean second) {
            // The sound plays on every cut tick, including cuts that go on to miss.
            StalkerEntity.this.m_5496_(ModSounds.STALKER_ATTACK, 0.8f, 0.95f + StalkerEntity.this.f_19796_.m_188501_() * 0.1f);
            LivingEntity v = this.victim;
            // A cut is dropped if the victim changed, became invalid, is no longer seen, or moved
            // out of CLAW_REACH; a skipped first cut leaves firstConnected false from windup.
            if (!valid(v) || v != StalkerEntity.this.m_5448_() || !StalkerEntity.this.m_21574_().m_148306_(v)) return;
            if (!StalkerEntity.this.withinClawReach(v)) return;

            ServerLevel sl = (ServerLevel) StalkerEntity.this.m_9236_();
            // A second cut after a missed first uses the ordinary mob attack source, not FOLLOWUP.
            DamageSource src = second && this.firstConnected
                    ? new DamageSource(sl.m_9598_().m_175515_(Registries.f_268580_).m_246971_(FOLLOWUP), StalkerEntity.this)
                    : StalkerEntity.this.m_269291_().m_269333_(StalkerEntity.this);
            LivingEntity previous = FIRST_CLAW_TARGET.get();
            if (second) FIRST_CLAW_TARGET.remove();
            else FIRST_CLAW_TARGET.set(v);
            boolean hit;
            try {
                hit = v.m_6469_(src, CLAW_DAMAGE);
            } finally {
                if (previous == null) FIRST_CLAW_TARGET.remove();
                else FIRST_CLAW_TARGET.set(previous);
            }
            // Only the first cut's result is recorded; the second cut's result is not used.
            if (!second) this.firstConnected = hit;
        }
    }

    /**
     * Cut range uses CLAW_REACH; windup and holding position pass the tighter 0.6 and 0.2.
     */
    private boolean withinClawReach(LivingEntity t) { return withinClawReach(t, CLAW_REACH); }

    /** True when the target's box overlaps vertically (with slack) and lies within the given horizontal gap. */
    private boolean withinClawReach(LivingEntity t, double reach) {
        AABB a = this.m_20191_();
        AABB b = t.m_20191_();
        // Vertical slack of 0.35: the target fails if its bottom is more than 0.35 above this
        // mob's top, or its top more than 0.35 below this mob's bottom.
        if (b.f_82289_ > a.f_82292_ + 0.35 || b.f_82292_ < a.f_82289_ - 0.35) return false;
        // Gaps are 0 when boxes overlap on an axis. Example: gaps of 0.5 and 0.3 give 0.25 + 0.09
        // = 0.34, within 0.6² = 0.36 but not 0.2² = 0.04.
        double dx = Math.max(0.0, Math.max(a.f_82288_ - b.f_82291_, b.f_82288_ - a.f_82291_));
        double dz = Math.max(0.0, Math.max(a.f_82290_ - b.f_82293_, b.f_82290_ - a.f_82293_));
        return dx * dx + dz * dz <= reach * reach;
    }

    /** A short dash toward or away from the target; skipped unless the path ahead is free and has floor. */
    private void dash(LivingEntity target, boolean back) {
        // No dash unless m_20096_ is true and both m_20069_ and m_20159_ are false.
        if (!this.m_20096_() || this.m_20069_() || this.m_20159_()) return;
        Vec3 toward = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
        // When the target is almost at the same spot (squared length under 0.001), the flattened
        // look vector gives the heading instead.
        Vec3 dir = toward.m_82556_() < 1.0e-3 ? this.m_20154_().m_82542_(1, 0, 1) : toward;
        dir = dir.m_82541_().m_82490_(back ? -1.0 : 1.0);
        // Samples 0.5 to 2.5 blocks ahead; any blocked box or missing sturdy floor cancels the
        // whole dash with no state changed.
        for (int i = 1; i <= 5; i++) { // check five half-block steps
            Vec3 step = dir.m_82490_(i * 0.5);
            BlockPos ahead = BlockPos.m_274446_(this.m_20182_().m_82549_(step).m_82520_(0, -0.1, 0));
            if (!this.m_9236_().m_45756_(this, this.m_20191_().m_82383_(step))
                    || !this.m_9236_().m_8055_(ahead).m_60783_(this.m_9236_(), ahead, Direction.UP)) return;
        }
        this.m_21573_().m_26573_();
        // The retreat pushes at 0.95 and the lunge at 0.85, each with a 0.12 upward lift.
        this.m_20256_(dir.m_82490_(back ? 0.95 : 0.85).m_82520_(0, 0.12, 0));
        this.f_19812_ = true;
        // Converts the heading to yaw: direction (0, 0, 1) gives 90 − 90 = 0 and (1, 0, 0) gives
        // −90. It is set before faceDashDirection, which reads it.
        this.f_19804_.m_135381_(DASH_YAW, (float)(Math.atan2(dir.f_82481_, dir.f_82479_) * 180.0 / Math.PI) - 90f);
        faceDashDirection();
        this.dashTicks = 7;
        this.f_19804_.m_135381_(DASHING, true);
        this.m_5496_(ModSounds.STALKER_DASH, 0.8f, 1.0f);
    }

    // ---- audio ----
    @Override protected SoundEvent m_7515_() { return ModSounds.STALKER_AMBIENT; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return ModSounds.STALKER_HURT; }
    @Override protected SoundEvent m_5592_() { return ModSounds.STALKER_DEATH; }
    /**
     * Every step plays the same quiet sound at volume 0.35, whatever the block state.
     */
    @Override protected void m_7355_(BlockPos pos, BlockState state) { this.m_5496_(ModSounds.STALKER_STEP, 0.35f, 1.0f); }

    // ---- animation ----
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement animation blends over 3 ticks; the dashing flag takes precedence over run, walk
        // and idle.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            var c = state.getController();
            if (this.isDashing()) c.setAnimation(DASH);
            else if (state.isMoving()) c.setAnimation(this.m_5912_() ? RUN : WALK); // runs while aggressive
            else c.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
        // Returns STOP on its own, so this controller plays only when the goal triggers "attack"
        // at windup.
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP).triggerableAnim("attack", ATTACK));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
