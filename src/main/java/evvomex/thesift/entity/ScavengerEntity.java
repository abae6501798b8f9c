/*
 * A hovering monster that keeps its target at range and fires a projectile at it after a short
 * windup. The goal sets `shotWindup` and triggers the shoot animation, and the per-tick override
 * counts that value down and spawns the projectile when it reaches zero. The custom move control
 * only turns the body and sets its speed. It also records `steeringTarget`, which `hover()` reads
 * to rise ahead of steps. Taking damage sets `impactDriftTicks`, which suspends the hover
 * correction for a while. Path planning and waypoint checks are measured from the ground point
 * `HOVER_HEIGHT` below the body.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ScavengerEntity extends Monster implements GeoEntity {
    public static final float MODEL_SCALE = 2.0f;
    /**
     * Scaled by the model scale: 0.595 × 2 = 1.19 blocks wide.
     */
    public static final float WIDTH = 0.595f * MODEL_SCALE;
    public static final float HEIGHT = 1.2750001f;
    public static final float EYE_HEIGHT = 0.53125f * MODEL_SCALE;
    /**
     * The float height above the ground used by `hover()`, by the navigation origin, by the
     * waypoint-reached test and by the retreat destinations.
     */
    public static final double HOVER_HEIGHT = 0.8;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation MOVE = RawAnimation.begin().thenLoop("move");
    /**
     * Plays once, and only when `KeepDistanceGoal` triggers it on the "combat" controller.
     */
    private static final RawAnimation SHOOT = RawAnimation.begin().thenPlay("shoot");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks left until a pending shot fires; 0 means none is pending. The goal sets it to 6, and
     * the goal's stop resets it to 0, which cancels the shot.
     */
    private int shotWindup;
    /**
     * Set to 14 when a hit knocks the body vertically; while it is positive, `hover()` only damps
     * vertical motion instead of correcting height.
     */
    private int impactDriftTicks;
    /**
     * Rewritten on every run of the move control and left null when there is no move order or the
     * target is already reached, so `hover()` only looks ahead while actually travelling.
     */
    private Vec3 steeringTarget;
    /**
     * False on each new instance, so the upgrade check in the tick override runs once per loaded
     * entity on the server.
     */
    private boolean movementDefaultsChecked;

    public ScavengerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
        // Replaces the default move control: it turns the body and sets its forward speed but
        // never sets vertical motion, which is left to `hover()`.
        this.f_21342_ = new MoveControl(this) {
            @Override
            public void m_8126_() {
                ScavengerEntity.this.steeringTarget = null;
                if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                    // Consumes the move order, so movement continues only while navigation keeps
                    // reissuing one.
                    this.f_24981_ = MoveControl.Operation.WAIT;
                    double dx = this.f_24975_ - ScavengerEntity.this.m_20185_();
                    double dz = this.f_24977_ - ScavengerEntity.this.m_20189_();
                    // A squared distance of 0.025 is roughly 0.16 blocks; any closer counts as
                    // arrived and the speed drops to zero.
                    if (dx * dx + dz * dz > 0.025) {
                        ScavengerEntity.this.steeringTarget = new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
                        // `atan2` measures from +x, and subtracting 90 converts that to a facing
                        // yaw. For example, dx=0 and dz=1 gives 90 − 90 = 0.
                        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
                        ScavengerEntity.this.m_146922_(this.m_24991_(ScavengerEntity.this.m_146908_(), yaw, 60.0f));
                        // Move at full pace while fighting, half pace otherwise
                        double pace = ScavengerEntity.this.m_5912_() ? 1.0 : 0.5;
                        // Speed is pace × requested modifier × speed attribute. Outside combat
                        // with modifier 1.0 this is 0.5 × 1.0 × 0.32 = 0.16. The pace flag is the
                        // one `KeepDistanceGoal` sets on start and clears on stop.
                        ScavengerEntity.this.m_7910_((float) (pace * this.f_24978_
                                * ScavengerEntity.this.m_21133_(Attributes.f_22279_)));
                        return;
                    }
                }
                ScavengerEntity.this.m_7910_(0.0f);
            }
        };
        this.m_20242_(true);
        this.m_274367_(0.0f);
        this.m_21573_().m_7008_(true);
        // A cost of zero for water, water border and lava lets paths cross them like open ground,
        // since the body floats above.
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0f);
        this.m_21441_(BlockPathTypes.LAVA, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health 35 and speed 0.32 are the values the upgrade check in the tick override converts
        // older entities to.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 28.0);
    }

    @Override
    public float m_5610_(BlockPos pos, LevelReader level) {
        // Inside the corrupted sift biome the position score is the negated block light, so darker
        // spots rank higher: light 0 scores 0 and light 15 scores −15.
        if (level.m_204166_(pos).m_203565_(TheSiftDimension.CORRUPTED_SIFT)) {
            return -level.m_45517_(LightLayer.BLOCK, pos);
        }
        return super.m_5610_(pos, level);
    }

    public static boolean checkScavengerSpawnRules(EntityType<ScavengerEntity> type, ServerLevelAccessor level,
                                                   MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Reuses the shared spawn rule with its final flag set to true.
        return StalkerEntity.checkSculkerSpawnRules(level, reason, pos, random, true);
    }

    @Override
    public void m_6043_() {
        // When `SculkerPopulation.despawnCrowded` returns true, the default despawn check is
        // skipped for this tick.
        if (!SculkerPopulation.despawnCrowded(this)) {
            super.m_6043_();
        }
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Members of `SculkerFamily` are never attackable, whatever the default rule says.
        return !SculkerFamily.contains(target) && super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        return SculkerFamily.contains(other) || super.m_7307_(other);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level) {
            @Override
            protected boolean m_7632_() {
                // Path following is allowed only while `m_20159_` is false, the same check that
                // gates hovering.
                return !ScavengerEntity.this.m_20159_();
            }

            // Paths are computed from the ground below the hovering body
            @Override
            protected Vec3 m_7475_() {
                return ScavengerEntity.this.m_20182_().m_82520_(0.0, -HOVER_HEIGHT, 0.0);
            }

            @Override
            protected void m_7636_() {
                // Node advancement is measured from the ground beneath the body rather than from
                // the body itself.
                var path = this.f_26496_;
                if (path == null || path.m_77392_()) {
                    return;
                }

                Vec3 next = path.m_77380_(ScavengerEntity.this);
                // A node is passed within 0.65 horizontally and 1.5 vertically of the ground
                // point. A body at y 65.8 has its ground at 65.0, so a node at y 64 (1.0 away) is
                // passed.
                if (Math.abs(ScavengerEntity.this.m_20185_() - next.f_82479_) < 0.65
                        && Math.abs(ScavengerEntity.this.m_20189_() - next.f_82481_) < 0.65
                        && Math.abs(ScavengerEntity.this.m_20186_() - HOVER_HEIGHT - next.f_82480_) < 1.5) {
                    path.m_77374_();
                }

                // Hands the ground-level position to `m_6481_`, matching the origin used for path
                // computation.
                this.m_6481_(this.m_7475_());
            }
        };
    }

    @Override
    protected void m_8099_() {
        // `KeepDistanceGoal` claims MOVE and LOOK at the highest priority, so strolling and
        // looking around give way whenever a valid target exists.
        this.f_21345_.m_25352_(1, new KeepDistanceGoal());
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Targets are chosen in order: whoever hurt it, then players, then `SifterFamily` members.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                target -> SifterFamily.isMember(target)));
    }

    @Override
    public void m_8119_() {
        // Upgrade entities saved with the older health and speed defaults
        if (this.m_9236_() instanceof ServerLevel && !movementDefaultsChecked) {
            movementDefaultsChecked = true;
            AttributeInstance health = this.m_21051_(Attributes.f_22276_);
            // A small tolerance is needed because attribute bases are doubles. An old entity at 30
            // max with 22 current health ends at 35 max and 27 current; the min caps the bonus at
            // the new maximum.
            if (health != null && Math.abs(health.m_22115_() - 30.0) < 1e-5) {
                health.m_22100_(35.0);
                if (this.m_21223_() > 0.0f) {
                    this.m_21153_(Math.min(this.m_21233_(), this.m_21223_() + 5.0f));
                }
            }
            AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
            if (speed != null && Math.abs(speed.m_22115_() - 0.27) < 1e-5) {
                speed.m_22100_(0.32);
            }
            this.m_274367_(0.0f);
        }
        super.m_8119_();
        // Shooting runs only on the server and only while alive.
        if (!(this.m_9236_() instanceof ServerLevel server) || !this.m_6084_()) {
            return;
        }

        // Fires only on the tick the countdown reaches zero, six ticks after the goal started it.
        // If the target is no longer valid or visible at that moment, the shot is dropped.
        if (this.shotWindup > 0 && --this.shotWindup == 0) {
            LivingEntity target = this.m_5448_();
            if (this.validTarget(target) && this.m_21574_().m_148306_(target)) {
                ScavengerProjectileEntity projectile = new ScavengerProjectileEntity(ModEntities.SCAVENGER_PROJECTILE, server);
                Vec3 forward = target.m_146892_().m_82546_(this.m_146892_()).m_82541_();
                // The projectile spawns 0.8 blocks from the eye along the eye-to-eye line toward
                // the target.
                projectile.m_146884_(this.m_146892_().m_82549_(forward.m_82490_(0.8)));
                projectile.launch(this, target);
                server.m_7967_(projectile);
                // Pitch varies randomly between 0.75 and 0.95.
                this.m_5496_(ModSounds.SCAVENGER_PROJECTILE_LAUNCH, 0.8f, 0.75f + this.f_19796_.m_188501_() * 0.2f);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean damaged = super.m_6469_(source, amount);
        if (damaged && this.m_6084_() && source.m_7640_() != null) {
            Entity direct = source.m_7640_();
            Vec3 direction;
            // A moving projectile pushes along its own travel direction. Otherwise the push runs
            // from the attacker's eye, or its position, to the center of the bounding box.
            if (direct instanceof Projectile && direct.m_20184_().m_82556_() > 0.001) {
                direction = direct.m_20184_().m_82541_();
            } else {
                Vec3 origin = direct instanceof LivingEntity living ? living.m_146892_() : direct.m_20182_();
                direction = this.m_20191_().m_82399_().m_82546_(origin).m_82541_();
            }
            // Only the vertical part is used: 0.48 × direction y, clamped to ±0.45. A direction
            // with y −0.5 gives −0.24. Pushes below 0.025, from roughly |y| < 0.052, are ignored.
            double impulse = Mth.m_14008_(direction.f_82480_ * 0.48, -0.45, 0.45);
            if (Math.abs(impulse) > 0.025) {
                this.m_20334_(this.m_20184_().f_82479_,
                        Mth.m_14008_(this.m_20184_().f_82480_ + impulse, -0.55, 0.55),
                        this.m_20184_().f_82481_);
                this.impactDriftTicks = 14;
                this.f_19812_ = true;
                this.f_19864_ = true;
            }
        }
        return damaged;
    }

    @Override
    public boolean m_203441_(FluidState state) {
        // Reports true for every non-empty fluid state, so the body is held over liquids too.
        return !state.m_76178_();
    }

    // Keeps the body floating a fixed height above the ground, stepping up ahead of obstacles
    private void hover() {
        // During drift, vertical speed decays by 10% per tick and the height target is not
        // applied.
        if (this.impactDriftTicks > 0) {
            this.impactDriftTicks--;
            this.m_20256_(this.m_20184_().m_82542_(1.0, 0.9, 1.0));
            this.m_183634_();
            return;
        }

        Vec3 feet = this.m_20182_();
        // Casts a ray from 0.2 above the feet to 5 below. A miss treats the ground as 3 below the
        // current y, so the body sinks.
        BlockHitResult ground = this.m_9236_().m_45547_(new ClipContext(feet.m_82520_(0.0, 0.2, 0.0), feet.m_82520_(0.0, -5.0, 0.0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
        double groundY = ground.m_6662_() == HitResult.Type.MISS ? this.m_20186_() - 3.0 : ground.m_82450_().f_82480_;
        double desired = groundY + HOVER_HEIGHT;
        if (this.steeringTarget != null) {
            Vec3 direction = this.steeringTarget.m_82546_(feet).m_82542_(1.0, 0.0, 1.0).m_82541_();
            // Probes 0.9, 1.6 and 2.35 blocks ahead toward the waypoint. Hits no more than 1.05
            // above the current ground raise the target height, so one-block steps are climbed
            // early while taller walls are ignored.
            for (double ahead : new double[]{0.9, 1.6, 2.35}) {
                Vec3 probe = feet.m_82549_(direction.m_82490_(ahead));
                BlockHitResult step = this.m_9236_().m_45547_(new ClipContext(probe.m_82520_(0.0, 1.3, 0.0), probe.m_82520_(0.0, -2.0, 0.0),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
                if (step.m_6662_() != HitResult.Type.MISS && step.m_82450_().f_82480_ <= groundY + 1.05) {
                    desired = Math.max(desired, step.m_82450_().f_82480_ + HOVER_HEIGHT);
                }
            }

            double waypointY = this.steeringTarget.f_82480_ + HOVER_HEIGHT;
            // Within 2 horizontal blocks of the waypoint (squared 4), and when it needs no more
            // than a 1.15 climb, the body rises to the waypoint's hover height.
            if (this.steeringTarget.m_82546_(feet).m_165925_() < 4.0
                    && waypointY - this.m_20186_() <= 1.15) {
                desired = Math.max(desired, waypointY);
            }
        }
        double rise = Math.max(0.0, desired - this.m_20186_());
        // If the box stretched upward by the needed rise is not clear, the target height is
        // dropped to the current y so the body does not push into a ceiling.
        if (rise > 0.0 && !this.m_9236_().m_45756_(this, this.m_20191_().m_82363_(0.0, rise, 0.0).m_82406_(0.01))) {
            desired = this.m_20186_();
        }

        double currentLift = this.m_20184_().f_82480_;
        // Damped spring: 0.04 × height error − 0.4 × current lift, clamped to ±0.014 per tick.
        // Starting at rest one block too low gives 0.04, clamped to 0.014. Total lift stays within
        // −0.14 and 0.09.
        double acceleration = Mth.m_14008_((desired - this.m_20186_()) * 0.04 - currentLift * 0.4, -0.014, 0.014);
        double lift = Mth.m_14008_(currentLift + acceleration, -0.14, 0.09);
        this.m_20334_(this.m_20184_().f_82479_, lift, this.m_20184_().f_82481_);
        this.f_19789_ = 0.0f;
    }

    @Override
    public void m_7023_(Vec3 input) {
        // Hover runs only on the server, while alive, and when neither `m_21525_` nor `m_20159_`
        // is true.
        if (this.m_6084_() && !this.m_21525_() && !this.m_20159_() && this.m_9236_() instanceof ServerLevel) {
            this.hover();
        }

        this.m_19920_(0.2f, input);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Only horizontal motion is damped by 0.8 per tick; vertical speed is left to `hover()`.
        this.m_20256_(this.m_20184_().m_82542_(0.8, 1.0, 0.8));
    }

    private boolean validTarget(LivingEntity target) {
        // Shared by the goal and by the shot release. A target fails when null, dead, unattackable
        // by `m_6779_` (including `SculkerFamily`), when `m_5833_` is true, or when it is a player
        // for whom `m_7500_` is true.
        return target != null && target.m_6084_() && m_6779_(target)
                && !target.m_5833_()
                && (!(target instanceof Player player) || !player.m_7500_());
    }

    @Override
    protected SoundEvent m_7515_() {
        // While moving horizontally, there is a 1 in 3 chance of the movement sound instead of the
        // ambient one.
        return this.m_20184_().m_165925_() > 0.001 && this.f_19796_.m_188503_(3) == 0
                ? ModSounds.SCAVENGER_MOVEMENT : ModSounds.SCAVENGER_AMBIENT;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.SCAVENGER_HURT;
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SCAVENGER_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 4, state -> {
            // Horizontal speed squared above 0.001 (about 0.03 blocks per tick) selects MOVE; the
            // 4 gives a transition between the two loops.
            state.getController().setAnimation(this.m_20184_().m_165925_() > 0.001 ? MOVE : IDLE);
            return PlayState.CONTINUE;
        }));
        // Returns STOP, so this controller plays only when `triggerAnim` fires "shoot".
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP)
                .triggerableAnim("shoot", SHOOT));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private final class KeepDistanceGoal extends Goal {
        private int cooldown;
        private int visibleTicks;
        /**
         * Ticks until distance is next re-evaluated; the count starts at 0, so the first tick
         * decides at once.
         */
        private int repath;

        KeepDistanceGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return validTarget(ScavengerEntity.this.m_5448_());
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            // Together with the eight-visible-tick rule, this keeps the first shot at least 20
            // ticks after engagement.
            this.cooldown = 20;
            ScavengerEntity.this.m_21561_(true);
        }

        @Override
        public void m_8041_() {
            ScavengerEntity.this.m_21573_().m_26573_();
            ScavengerEntity.this.m_21561_(false);
            // Cancels a pending shot so nothing fires after the target is lost; start sets the
            // cooldown again.
            ScavengerEntity.this.shotWindup = 0;
            this.visibleTicks = 0;
            this.repath = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = ScavengerEntity.this.m_5448_();
            if (!validTarget(target)) {
                return;
            }

            boolean visible = ScavengerEntity.this.m_21574_().m_148306_(target);
            // Counts consecutive ticks of line of sight and resets on any tick without it.
            this.visibleTicks = visible ? this.visibleTicks + 1 : 0;
            ScavengerEntity.this.m_21563_().m_24960_(target, 30.0f, 25.0f);
            if (this.cooldown > 0) {
                this.cooldown--;
            }

            if (--this.repath <= 0) {
                this.repath = 10;
                // Squared distances of 36, 196 and 256 are 6, 14 and 16 blocks. Under 6 it
                // retreats; beyond 14, or without 8 ticks of sight, it approaches; otherwise it
                // holds still. This is re-decided every 10 ticks.
                if (ScavengerEntity.this.m_20280_(target) < 36.0) {
                    this.retreatFrom(target);
                } else if (ScavengerEntity.this.m_20280_(target) > 196.0 || this.visibleTicks < 8) {
                    ScavengerEntity.this.m_21573_().m_5624_(target, 1.0);
                } else {
                    ScavengerEntity.this.m_21573_().m_26573_();
                }
            }

            if (this.visibleTicks >= 8 && ScavengerEntity.this.m_20280_(target) <= 256.0
                    && this.cooldown == 0 && ScavengerEntity.this.shotWindup == 0) {
                ScavengerEntity.this.shotWindup = 6;
                this.cooldown = 55 + ScavengerEntity.this.f_19796_.m_188503_(16);
                ScavengerEntity.this.triggerAnim("combat", "shoot");
            }
        }

        // Tries straight away and at 60 degrees to either side, then falls back to a random spot
        private void retreatFrom(LivingEntity target) {
            Vec3 away = ScavengerEntity.this.m_20182_().m_82546_(target.m_20182_())
                    .m_82542_(1.0, 0.0, 1.0)
                    .m_82541_();
            for (float angle : new float[]{0.0f, 1.0472f, -1.0472f}) {
                // Each candidate lies 4.5 blocks out, at the ground level beneath the body plus
                // 0.2. The first path that `m_77403_` accepts is followed at speed 1.2.
                Vec3 escape = ScavengerEntity.this.m_20182_().m_82549_(away.m_82524_(angle).m_82490_(4.5));
                BlockPos destination = BlockPos.m_274561_(escape.f_82479_,
                        ScavengerEntity.this.m_20186_() - HOVER_HEIGHT + 0.2, escape.f_82481_);
                Path path = ScavengerEntity.this.m_21573_().m_7864_(destination, 0);
                if (path != null && path.m_77403_()) {
                    ScavengerEntity.this.m_21573_().m_26536_(path, 1.2);
                    return;
                }
            }
            // Fallback: a random position within 8 horizontal and 2 vertical blocks, picked
            // relative to the target's position. Nothing happens if none is found.
            Vec3 escape = DefaultRandomPos.m_148407_(ScavengerEntity.this, 8, 2, target.m_20182_());
            if (escape != null) {
                ScavengerEntity.this.m_21573_().m_26519_(escape.f_82479_, escape.f_82480_, escape.f_82481_, 1.2);
            }
        }
    }
}
