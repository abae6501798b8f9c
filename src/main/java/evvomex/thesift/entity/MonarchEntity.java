package evvomex.thesift.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import evvomex.thesift.entity.ai.MonarchNavigation;
import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.fluid.IchorWaterlogging;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * One class serves both the primary and its echo; isEcho compares the entity type, and that check
 * changes experience, starting action, phase handling, impact damage, boss bar name and death
 * handling.
 */
public final class MonarchEntity extends Monster implements GeoEntity {
    public static final float MODEL_SCALE = 2.0F;
    public static final float WIDTH = 1.45F;
    public static final float HEIGHT = 4.8125F;
    /**
     * Used as the launch height of projectiles and the start of eye-line raycasts from the feet
     * position.
     */
    public static final float EYE_HEIGHT = 4.5F;
    public static final int EXPERIENCE = 441;
    public static final int BOSS_BAR_COLOR = 5220233;
    /**
     * MOVEMENT_SPEED is the base attribute; the other two are multipliers handed to move control
     * and navigation, so a chase runs at 0.27 × 1.1 ≈ 0.30 and the phase-4 chase at 0.27 × 1.3 ≈
     * 0.35 speed units.
     */
    private static final double MOVEMENT_SPEED = 0.27D, CHASE_SPEED = 1.1D, DESPERATE_CHASE_SPEED = 1.3D;

    /**
     * Action ids stored in the synced ACTION value and in saves. Loading accepts only values from
     * OPENING_RISE to ESCAPE, so ids must stay contiguous in that range. MELEE and RANGED are the
     * grounded ids; changeAction turns gravity off for every other one.
     */
    public static final int OPENING_RISE = 0, OPENING_VOLLEY = 1, DIVE_WINDUP = 2, DIVE = 3, MELEE = 4,
            SPLIT_RISE = 5, ECHO_HOVER = 6, ECHO_WAIT = 7, CYCLE_RISE = 8, CYCLE_VOLLEY = 9, RANGED = 10,
            LAND = 11, SPLITTING = 12, ECHO_FORM = 13, ESCAPE = 14;

    /**
     * Synced so the client-side animation controller can choose the looping animation from the
     * current action.
     */
    private static final EntityDataAccessor<Integer> ACTION =
            SynchedEntityData.m_135353_(MonarchEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced flag read by the movement animation controller to play the dash loop during a
     * grounded dash.
     */
    private static final EntityDataAccessor<Boolean> DASHING =
            SynchedEntityData.m_135353_(MonarchEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("fly");
    private static final RawAnimation DASH = RawAnimation.begin().thenLoop("dash");
    /**
     * Play-and-hold animations freeze on their last frame until the action changes, covering the
     * whole windup and dive.
     */
    private static final RawAnimation DIVE_ANIM = RawAnimation.begin().thenPlayAndHold("dive");
    private static final RawAnimation WINDUP = RawAnimation.begin().thenPlayAndHold("dive_windup");
    private static final RawAnimation CLAW = RawAnimation.begin().thenPlay("claw");
    private static final RawAnimation SHOOT = RawAnimation.begin().thenPlay("shoot");
    private static final RawAnimation SPLIT = RawAnimation.begin().thenPlay("split");
    private static final RawAnimation EMERGE = RawAnimation.begin().thenPlay("emerge");
    private static final RawAnimation WING_GUARD = RawAnimation.begin().thenPlay("wing_guard");
    /**
     * Key of server-wide stored data holding UUIDs of primaries that died while their echo still
     * lived, so an echo that was unloaded then can learn of the death when it next ticks.
     */
    private static final ResourceLocation DEAD_OWNERS = new ResourceLocation("the_sift", "monarch_echo_links");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Boss bar shown to players as they start tracking this entity and hidden when they stop;
     * updateBoss refreshes its name, progress and visibility every server tick.
     */
    private final ServerBossEvent boss = new ServerBossEvent(
            Component.m_237115_("entity.the_sift.monarch"),
            BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Ticks spent in the current action: changeAction zeroes it and the tick increments it before
     * the action switch, so the first tick handled in a new action sees 1.
     */
    private int actionTicks;
    /**
     * Highest health phase already reacted to; transitions fire only when phase() exceeds it, so
     * each phase triggers once even if health is regained.
     */
    private int phaseSeen;
    private int shots;
    private int attackCooldown;
    /**
     * Claw sequence counter: 0 when idle, otherwise counts from 1 to 15 with hits on ticks 5 and
     * 9.
     */
    private int clawTick;
    private int dashTicks;
    /**
     * Starts at 60 so no dash happens in the first 60 ticks after creation.
     */
    private int dashCooldown = 60;
    private int shotCooldown;
    /**
     * Set once the echo has been added to the world; blocks a second split and is kept in saves.
     */
    private boolean splitOnce;
    /**
     * Set on the primary when its echo dies, either by the echo's death or by the ECHO_HOVER
     * check; it ends the hover and skips the linked-death bookkeeping in m_6667_.
     */
    private boolean echoDefeated;
    /**
     * Whether the first claw swing landed; the second swing uses the follow-up damage source only
     * when it did.
     */
    private boolean firstClawConnected;
    private LivingEntity clawVictim;
    /**
     * Echo UUID on the primary and owner UUID on the echo; the two find each other through the
     * server's entity lookup by these ids.
     */
    private UUID echoId;
    private UUID ownerId;
    /**
     * Target height for rises, repeatedly capped by clearFlightHeight so the body keeps three
     * blocks of headroom below the lowest box above it.
     */
    private double flightY;
    private Vec3 splitOrigin = Vec3.f_82478_;
    private Vec3 splitDestination = Vec3.f_82478_;
    private int repathTicks;
    private int shelterCheckTicks;
    private int withdrawalTicks;
    /**
     * True while the target is judged unreachable on foot; melee then switches to withdrawing and
     * shooting.
     */
    private boolean shelteredTarget;
    private Vec3 withdrawalPoint;
    private Vec3 approachPoint;
    private Path approachPath;
    /**
     * Consecutive failed and successful reachability checks, taken every 12 ticks; two in a row
     * are needed to enter, and usually to leave, the sheltered state.
     */
    private int unreachableChecks;
    private int reachableChecks;
    /**
     * +1 or −1; mirrors the angles tacticalMovement tries around the target and is flipped
     * whenever no withdrawal point is found.
     */
    private int orbitDirection = 1;
    /**
     * Destination for DIVE and, reused, for LAND; set before the action starts and kept through
     * its ticks.
     */
    private Vec3 committedDive = Vec3.f_82478_;
    private Vec3 dashVelocity = Vec3.f_82478_;
    private BlockPos echoPosition = BlockPos.f_121853_;
    /**
     * Ticks after creation or load during which an absent echo or summon is not counted as gone,
     * giving linked entities time to load.
     */
    private int loadGrace = 60;
    /**
     * stuckTicks counts ticks without progress, basinTicks counts ticks spent below the target
     * without closing the gap, and bestEscapeGap is the distance those ticks are measured against;
     * watchForTerrainTrap resets all three outside grounded combat.
     */
    private int stuckTicks;
    private int escapeCooldown;
    private int escapeStage;
    private int escapeReturnAction = MELEE;
    private int basinTicks;
    private double bestEscapeGap = Double.MAX_VALUE;
    /**
     * Position last counted as progress; null forces a fresh reference on the next check.
     */
    private Vec3 escapeProgress;
    /**
     * Where the escape lands, and the height it flies at between takeoff and landing.
     */
    private Vec3 escapeLanding = Vec3.f_82478_;
    private double escapeLiftY;
    /**
     * Summon projectiles and the mobs they became, newest last; the list size limits how many more
     * summons the volleys fire.
     */
    private final List<SummonSlot> summons = new ArrayList<>();

    /**
     * One tracked summon: id is first the projectile's UUID and, after resolveSummon, the summoned
     * mob's; pos is the last known block position, used to tell an unloaded entity from a vanished
     * one; projectile marks a slot still waiting for its projectile to resolve.
     */
    private static final class SummonSlot { UUID id; BlockPos pos; boolean projectile;
        SummonSlot(UUID id, BlockPos pos, boolean projectile) { this.id = id; this.pos = pos; this.projectile = projectile; } }

    public MonarchEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // The echo drops no experience.
        f_21364_ = type == ModEntities.MONARCH_ECHO ? 0 : EXPERIENCE;
        // The echo starts grounded in MELEE; the primary keeps the OPENING_RISE default registered
        // in m_8097_, which has already run inside the super constructor.
        if (type == ModEntities.MONARCH_ECHO) f_19804_.m_135381_(ACTION, MELEE);
        m_21530_();
        // Minimal move control: each call turns toward the wanted point by at most 35° and sets
        // forward speed, then drops back to WAIT. A wanted position therefore drives a single
        // tick, so callers that set it directly must set it again every tick. Within about 0.12
        // blocks horizontally (0.015 squared) it stops instead of circling.
        f_21342_ = new MoveControl(this) {
            @Override
            public void m_8126_() {
                if (f_24981_ == Operation.MOVE_TO) {
                    f_24981_ = Operation.WAIT;
                    double dx = f_24975_ - m_20185_(), dz = f_24977_ - m_20189_();
                    if (dx * dx + dz * dz > 0.015D) {
                        // Converts the horizontal offset to a yaw: a point straight along +z gives
                        // atan2 of 90°, and subtracting 90 gives yaw 0.
                        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
                        m_146922_(m_24991_(m_146908_(), yaw, 35.0F));
                        // Forward speed is the caller's multiplier times the movement speed
                        // attribute, e.g. 1.1 × 0.27 ≈ 0.297.
                        m_7910_((float) (f_24978_ * m_21133_(Attributes.f_22279_)));
                        return;
                    }
                }
                // Reached, or no move requested: stand still.
                m_7910_(0.0F);
            }
        };
        m_21573_().m_7008_(true);
        m_274367_(1.0F);
        // Zero path costs let the pathfinder treat water, water edges and lava as ordinary ground;
        // swimming through ichor is handled in m_7023_.
        m_21441_(BlockPathTypes.WATER, 0.0F);
        m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
        m_21441_(BlockPathTypes.LAVA, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(400.0D, 8.0D);
    }

    public static AttributeSupplier.Builder createEchoAttributes() {
        return attributes(100.0D, 5.0D);
    }

    /**
     * Shared builder: the primary uses 400 health and 8 attack damage, the echo 100 and 5. Both
     * move at MOVEMENT_SPEED, follow targets up to 64 blocks (the same radius the tick's target
     * search uses) and have 0.8 knockback resistance.
     */
    private static AttributeSupplier.Builder attributes(double health, double damage) {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22281_, damage)
                .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A fresh entity starts in OPENING_RISE; the echo's constructor overrides this after it
        // runs.
        f_19804_.m_135372_(ACTION, OPENING_RISE);
        f_19804_.m_135372_(DASHING, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Custom navigation for the large body; pursue and tacticalMovement still vet its paths
        // with bodyFitsPath before using them.
        return new MonarchNavigation(this, level);
    }

    @Override
    public int m_6056_() {
        return 32;
    }

    @Override
    public void m_7023_(Vec3 input) {
        // While touching ichor and not gravity-free, vanilla travel is replaced: input is applied
        // scaled by 0.1, the body moves, then horizontal speed is damped to 90% and vertical speed
        // depends on whether it should swim up.
        if (!m_20068_() && IchorRegeneration.isTouching(this)) {
            m_19920_(0.1F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 velocity = m_20184_();
            // Counts as advancing when the mob has forward speed or an unfinished path.
            boolean advancing = m_6113_() > 0.01F || !m_21573_().m_26571_();
            // Swims up when advancing toward a point above its feet or pressed against a wall, or
            // whenever its eyes are in the tagged fluid.
            boolean swimUp = advancing && (m_21566_().m_25001_() > m_20186_() + 0.05D || f_19862_)
                    || m_204029_(FluidTags.f_13131_);
            // Rising adds 0.09 per tick on top of 80% of the previous vertical speed, capped at
            // 0.3 (0 → 0.09 → 0.162 → …); otherwise it sinks slowly at 80% speed minus 0.02.
            double vertical = swimUp ? Math.min(0.3D, velocity.f_82480_ * 0.8D + 0.09D) : velocity.f_82480_ * 0.8D - 0.02D;
            m_20334_(velocity.f_82479_ * 0.9D, vertical, velocity.f_82481_ * 0.9D);
            // Fall distance is reset so bobbing in the fluid never builds fall damage.
            m_183634_();
            return;
        }
        super.m_7023_(input);
    }

    @Override
    protected void m_8099_() {
        // Retaliation outranks the nearest-player search; the tick also replaces any target that
        // fails valid.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override protected SoundEvent m_7515_() { return ModSounds.MONARCH_AMBIENT; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return ModSounds.MONARCH_HURT; }
    @Override
    protected SoundEvent m_5592_() {
        // The primary's death sound is sent to every player on death.
        return isEcho() ? ModSounds.MONARCH_DEATH : null;
    }
    /**
     * Every voice sound plays at 80% of the default pitch.
     */
    @Override public float m_6100_() { return super.m_6100_() * 0.8F; }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Footsteps only while isFlying is false, i.e. in MELEE or in RANGED on the ground.
        if (!isFlying()) m_5496_(ModSounds.MONARCH_STEP, 0.5F, 0.8F);
    }

    @Override public boolean m_5825_() { return true; }
    @Override public boolean m_5801_() { return false; }
    /**
     * Rejects every mob effect.
     */
    @Override public boolean m_7301_(MobEffectInstance effect) { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage matching either tag or either listed damage type is refused outright: returning
        // false skips super, so no health loss, hurt sound or knockback comes from it.
        if (source.m_269533_(DamageTypeTags.f_268745_) || source.m_269533_(DamageTypeTags.f_268549_)
                || source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_)) return false;
        return super.m_6469_(source, amount);
    }

    /**
     * While alive it blocks on a coin flip, playing the guard controller's wing_guard animation
     * and a sound; the result tells the caller whether it blocked.
     */
    public boolean blockIncomingArrow() {
        if (m_6084_() && f_19796_.m_188499_()) {
            triggerAnim("guard", "wing_guard");
            m_5496_(SoundEvents.f_12346_, 1.0F, 0.7F);
            return true;
        }
        return false;
    }

    public boolean isEcho() { return m_6095_() == ModEntities.MONARCH_ECHO; }
    public int action() { return f_19804_.m_135370_(ACTION); }
    public int phase() {
        // The echo has no phases, so none of the primary's phase transitions fire for it.
        if (isEcho()) return 0;
        // Phase from the remaining health fraction: above 75% is 0, then 1, 2 and 3, and 4 at or
        // below 10%. Example: 180 of 400 is 0.45, which is phase 2.
        float fraction = m_21223_() / m_21233_();
        return fraction <= 0.10F ? 4 : fraction <= 0.25F ? 3 : fraction <= 0.50F ? 2 : fraction <= 0.75F ? 1 : 0;
    }
    public boolean isFlying() {
        // Every action except MELEE and RANGED counts as flying, and RANGED counts too while the
        // mob is off the ground.
        int current = action();
        return current != MELEE && current != RANGED || current == RANGED && !m_20096_();
    }
    public int activeSummons() { return summons.size(); }
    public UUID echoUuid() { return echoId; }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Mobs in SculkerFamily are never attack targets and, in m_7307_, count as allies.
        return !SculkerFamily.contains(target) && super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        return SculkerFamily.contains(other) || super.m_7307_(other);
    }

    @Override
    protected boolean m_6124_() { return !isEcho(); }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The bar is refreshed before the player is added, so it first appears with the current
        // name and health.
        updateBoss();
        boss.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        boss.m_6539_(player);
    }

    private void updateBoss() {
        boss.m_6456_(Component.m_237115_(isEcho() ? "entity.the_sift.monarch_echo" : "entity.the_sift.monarch"));
        boss.m_6451_(BossEvent.BossBarColor.WHITE);
        // Progress is clamped to 0..1; visibility follows whether the mob is alive.
        boss.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));
        boss.m_8321_(m_6084_());
    }

    private boolean valid(LivingEntity target) {
        // A usable target is non-null, alive, in the same level, not a spectator, not a
        // creative-mode player and not in SculkerFamily.
        return target != null && target.m_6084_() && target.m_9236_() == m_9236_()
                && !target.m_5833_()
                && (!(target instanceof Player player) || !player.m_7500_())
                && !SculkerFamily.contains(target);
    }

    /**
     * Central state switch. It resets every per-action counter, shelter and approach state, dash
     * and claw, and it stops navigation and motion. It turns gravity off for all ids except MELEE
     * and RANGED. It leaves attackCooldown, dashCooldown, flightY, committedDive and dashVelocity
     * alone, so callers set those after calling it.
     */
    private void changeAction(int value) {
        f_19804_.m_135381_(ACTION, value);
        actionTicks = 0; shots = 0; shotCooldown = 0; shelterCheckTicks = 0;
        shelteredTarget = false; withdrawalPoint = null; withdrawalTicks = 0;
        unreachableChecks = 0; reachableChecks = 0; approachPoint = null; approachPath = null;
        dashTicks = 0; f_19804_.m_135381_(DASHING, false); clawTick = 0; clawVictim = null;
        firstClawConnected = false;
        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);
        m_20242_(value != MELEE && value != RANGED);
        // Resets fall distance so a change out of flight brings no accumulated fall damage.
        m_183634_();
    }

    private void rise(int action) {
        // flightY is computed before switching so ascend can use it on the action's first tick.
        flightY = clearFlightHeight(10.0D);
        changeAction(action);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs on the server only; the boss bar is refreshed even for a dead or
        // AI-less mob, but nothing after that runs for one.
        if (!(m_9236_() instanceof ServerLevel server)) return;
        updateBoss();
        if (!m_6084_() || m_21525_()) return;
        if (loadGrace > 0) loadGrace--;
        // An echo whose owner is recorded dead, or found loaded and dead, dies too and skips the
        // rest of the tick.
        if (isEcho() && ownerId != null && ownerDied(server)) { dieWithOwner(server); return; }
        refreshSummons(server);

        // A missing or no-longer-valid target is replaced by the nearest candidate within 64
        // blocks that passes valid, or cleared when none does.
        if (!valid(m_5448_())) m_6710_(server.m_5788_(
                m_20185_(), m_20186_(), m_20189_(), 64.0D, entity -> entity instanceof LivingEntity living && valid(living)));
        LivingEntity target = m_5448_();
        int phase = phase();
        // Only the primary reacts, only when health drops into a higher phase, and never
        // mid-escape. During an escape phaseSeen stays behind, so the transition fires once the
        // escape ends. phaseSeen jumps straight to the current phase, so only that phase's branch
        // runs.
        if (!isEcho() && phase > phaseSeen && action() != ESCAPE) {
            phaseSeen = phase;
            // Phase 1 splits if not yet split, phase 2 restarts the flying cycle, phase 3 switches
            // to RANGED while keeping flight if airborne, and phase 4 dives from the air or fights
            // on foot.
            if (phase == 1 && !splitOnce) rise(SPLIT_RISE);
            else if (phase == 2) rise(CYCLE_RISE);
            else if (phase == 3) { changeAction(RANGED); m_20242_(!m_20096_()); }
            else if (phase == 4) {
                if (!m_20096_()) beginDive(target);
                else changeAction(MELEE);
            }
        }
        // Cooldowns count down once per tick whatever the action.
        if (attackCooldown > 0) attackCooldown--;
        if (dashCooldown > 0) dashCooldown--;
        actionTicks++;
        // Flying actions keep fall distance at zero so dives and landings deal no fall damage to
        // the mob.
        if (isFlying()) m_183634_();

        // Aggression mirrors whether a valid target exists.
        m_21561_(valid(target));
        if (valid(target)) {
            m_21563_().m_24960_(target, 35.0F, 30.0F);
            // While flying the body turns toward the target, except during DIVE, which faces its
            // committed point.
            if (isFlying() && action() != DIVE) face(target.m_20182_());
        } else if (action() == MELEE) {
            // Without a target, drop any grounded path.
            m_21573_().m_26573_();
        }

        switch (action()) {
            // All three rises share ascend, which chooses the next action from the rise that was
            // running.
            case OPENING_RISE, SPLIT_RISE, CYCLE_RISE -> ascend(server, target);
            case OPENING_VOLLEY -> {
                hover();
                // Three summoning shots at actionTicks 15, 33 and 51; a shot that fails to spawn
                // is retried next tick because shots is unchanged.
                if (valid(target) && shots < 3 && actionTicks >= 15 + shots * 18) {
                    if (shoot(server, target, true)) shots++;
                }
                // The dive waits until no summon projectile is still in flight, so every opening
                // summon has resolved first.
                if (shots >= 3 && summons.stream().noneMatch(slot -> slot.projectile)) beginDive(target);
            }
            case DIVE_WINDUP -> {
                m_20256_(Vec3.f_82478_);
                // Six frozen windup ticks, then the dive commits: dashVelocity is set after
                // changeAction, which zeroes motion, to 1.9 blocks per tick straight at the
                // committed point.
                if (actionTicks >= 6) {
                    changeAction(DIVE);
                    dashVelocity = committedDive.m_82546_(m_20182_()).m_82541_().m_82490_(1.9D);
                }
            }
            case DIVE -> {
                face(committedDive);
                m_20256_(dashVelocity);
                dashTrail(server, dashVelocity);
                // The dive ends within about 1.55 blocks of the point (2.4 squared), on any
                // horizontal or vertical collision, or after 35 ticks, about 66 blocks of travel
                // at 1.9 per tick.
                if (m_20182_().m_82557_(committedDive) < 2.4D || f_19862_
                        || f_19863_ || actionTicks >= 35) {
                    impact(server);
                    changeAction(MELEE);
                    // The 12-tick cooldown keeps claws from starting the moment it lands.
                    attackCooldown = 12;
                }
            }
            case MELEE -> {
                if (valid(target)) melee(server, target);
                // In phase 2 the primary takes to the air again after 170 grounded ticks unless
                // the target is sheltered.
                if (!isEcho() && phase == 2 && !shelteredTarget && actionTicks >= 170) rise(CYCLE_RISE);
            }
            case ECHO_HOVER -> {
                hover();
                // Keeps the last seen echo position so a missing echo can be judged by whether
                // that block is loaded.
                Entity echo = echoId == null ? null : server.m_8791_(echoId);
                if (echo != null) echoPosition = echo.m_20183_();
                // The echo counts as defeated when it is loaded and dead, or absent after the load
                // grace while its last position is loaded.
                if (!echoDefeated && (echo instanceof LivingEntity living && !living.m_6084_()
                        || echo == null && loadGrace == 0 && server.m_46805_(echoPosition))) {
                    echoDefeated = true;
                }
                // Once the echo is defeated the hover ends. Until then, with a valid target and
                // fewer than two summons, it fires a summoning shot every 25 ticks; shotCooldown
                // counts down only while the target is valid.
                if (echoDefeated) {
                    changeAction(ECHO_WAIT);
                } else if (valid(target) && --shotCooldown <= 0 && summons.size() < 2) {
                    shoot(server, target, true);
                    shotCooldown = 25;
                }
            }
            case ECHO_WAIT -> {
                hover();
                // Hovers 60 ticks after the echo's defeat, then dives.
                if (actionTicks >= 60) beginDive(target);
            }
            case CYCLE_VOLLEY -> {
                hover();
                // Five shots 24 ticks apart, the first on the action's first tick because
                // changeAction zeroed shotCooldown; only the third summons, and only while fewer
                // than four summons exist.
                if (valid(target) && shots < 5 && --shotCooldown <= 0) {
                    boolean summon = shots == 2 && summons.size() < 4;
                    shoot(server, target, summon);
                    shots++;
                    shotCooldown = 24;
                }
                // After the fifth shot, this line alone counts shotCooldown down from 24: the
                // check sees 23, 22, … and succeeds on 8, so the dive starts 16 ticks after the
                // last shot.
                if (shots >= 5 && shotCooldown-- <= 8) beginDive(target);
            }
            case RANGED -> ranged(server, target);
            case LAND -> {
                Vec3 delta = committedDive.m_82546_(m_20182_());
                // Glides toward the landing spot at up to 0.5 blocks per tick, slowing only in the
                // final half block.
                m_20256_(delta.m_82541_().m_82490_(Math.min(0.5D, delta.m_82553_())));
                // Landing finishes within about 0.71 blocks (0.5 squared), on a vertical
                // collision, or after 60 ticks, and hands over to RANGED on foot.
                if (delta.m_82556_() < 0.5D || f_19863_ || actionTicks > 60) {
                    changeAction(RANGED);
                    m_20242_(false);
                    attackCooldown = 12;
                }
            }
            case SPLITTING -> split(server, target);
            case ECHO_FORM -> {
                // The echo glides along its split path for 28 ticks, in step with the primary,
                // then dives.
                separate(28);
                if (actionTicks >= 28) beginDive(target);
            }
            case ESCAPE -> terrainEscape();
            // An unknown action id falls back to MELEE.
            default -> changeAction(MELEE);
        }
        // Runs after the action so it sees this tick's action and position.
        watchForTerrainTrap(target);
    }

    /**
     * Returns the highest feet height up to rise blocks above that keeps three blocks between the
     * head and any box overhead. The body is swept as 5.6875 blocks tall, up to rise + 3 above it.
     * Example: feet at 64, rise 10 and a ceiling box bottom at 75 cap the height at 75 − 3 −
     * 5.6875 = 66.3125; a ceiling at 70 would give 61.3, so 64 is returned and there is no rise.
     */
    private double clearFlightHeight(double rise) {
        double desired = m_20186_() + rise;
        AABB body = new AABB(m_20185_() - m_20205_() / 2.0D, m_20186_(), m_20189_() - m_20205_() / 2.0D,
                m_20185_() + m_20205_() / 2.0D, m_20186_() + 5.6875D, m_20189_() + m_20205_() / 2.0D);
        AABB sweep = body.m_82363_(0.0D, rise + 3.0D, 0.0D);
        for (VoxelShape shape : m_9236_().m_186434_(this, sweep)) {
            for (AABB box : shape.m_83299_()) {
                // Skips boxes that do not overlap the body horizontally and boxes starting less
                // than 0.1 above the feet.
                if (box.f_82291_ <= body.f_82288_ || box.f_82288_ >= body.f_82291_ || box.f_82293_ <= body.f_82290_
                        || box.f_82290_ >= body.f_82293_ || box.f_82289_ < m_20186_() + 0.1D) continue;
                desired = Math.min(desired, box.f_82289_ - 3.0D - 5.6875D);
            }
        }
        // Never below the current feet height.
        return Math.max(m_20186_(), desired);
    }

    private void ascend(ServerLevel server, LivingEntity target) {
        // On the first tick, a target height not above the feet is recomputed as a fresh 10-block
        // rise.
        if (actionTicks == 1 && flightY < m_20186_() + 0.01D) flightY = clearFlightHeight(10.0D);
        // Each tick the target is recapped against the ceiling from the current height, so newly
        // found overhead blocks lower it.
        flightY = Math.min(flightY, clearFlightHeight(Math.max(0.0D, flightY - m_20186_())));
        m_21573_().m_26573_();
        m_20242_(true);
        double dy = flightY - m_20186_();
        // Climbs at 24% of the remaining height, capped at 0.6: with 10 blocks to go that is 0.6
        // per tick until under 2.5 blocks remain, then it eases in.
        m_20334_(0.0D, Math.min(0.6D, Math.max(0.0D, dy * 0.24D)), 0.0D);
        // The rise ends within 0.12 blocks of flightY or after 70 ticks, whichever comes first.
        if (dy > 0.12D && actionTicks < 70) return;
        int previous = action();
        m_20256_(Vec3.f_82478_);
        // A split starts with both ends of the path at the current position, and spawnEcho later
        // sets the primary's destination; opening rises lead to OPENING_VOLLEY and cycle rises to
        // CYCLE_VOLLEY.
        if (previous == SPLIT_RISE) { splitOrigin = m_20182_(); splitDestination = m_20182_(); changeAction(SPLITTING); }
        else changeAction(previous == OPENING_RISE ? OPENING_VOLLEY : CYCLE_VOLLEY);
    }

    private void hover() {
        // Holds position in the air: no path, no gravity, and zero motion every tick it is called.
        m_21573_().m_26573_();
        m_20242_(true);
        m_20256_(Vec3.f_82478_);
    }

    private void beginDive(LivingEntity target) {
        // Commits to the target's feet now, so the dive does not track later movement; without a
        // target it aims 10 blocks straight down.
        committedDive = valid(target) ? target.m_20182_() : m_20182_().m_82520_(0.0D, -10.0D, 0.0D);
        changeAction(DIVE_WINDUP);
    }

    private void impact(ServerLevel server) {
        server.m_8767_(ParticleTypes.f_235898_, m_20185_(), m_20186_() + 0.15D, m_20189_(), 50, 2.0D, 0.15D, 2.0D, 0.08D);
        server.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 0.1D, m_20189_(), 35, 1.8D, 0.1D, 1.8D, 0.04D);
        // Victims are valid targets in the box grown 5 horizontally and 2 vertically; only those
        // within 6 blocks horizontally and in line of sight are hit.
        for (LivingEntity victim : server.m_6443_(LivingEntity.class, m_20191_().m_82377_(5.0D, 2.0D, 5.0D), this::valid)) {
            double distance = victim.m_20182_().m_82546_(m_20182_()).m_165924_();
            if (distance <= 6.0D && m_21574_().m_148306_(victim)) {
                // strength falls linearly from 1 at the centre to 0 at 6 blocks. At 3 blocks
                // strength is 0.5, so the primary deals 6 + 2 = 8 damage (the echo 6), knockback
                // is 0.6 + 1.8 = 2.4, and upward speed is at least 0.30 + 0.325 = 0.625.
                float strength = (float) (1.0D - distance / 6.0D);
                victim.m_6469_(m_269291_().m_269333_(this), (isEcho() ? 4.0F : 6.0F) + 4.0F * strength);
                Vec3 away = victim.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
                // A victim exactly on the centre is pushed along +x instead of having no
                // direction.
                if (away.m_82556_() < 0.001D) away = new Vec3(1.0D, 0.0D, 0.0D);
                // Knockback pushes away from the given vector, so the negated offset sends the
                // victim outward.
                victim.m_147240_(0.6D + 3.6D * strength, -away.f_82479_, -away.f_82481_);
                Vec3 launched = victim.m_20184_();
                victim.m_20334_(launched.f_82479_, Math.max(launched.f_82480_, 0.30D + 0.65D * strength), launched.f_82481_);
                // Both flags mark the velocity as changed, so the launch is applied and synced.
                victim.f_19812_ = true;
                victim.f_19864_ = true;
            }
        }
        m_5496_(ModSounds.MONARCH_PROJECTILE_EXPLODE, 1.2F, 0.65F);
    }

    /**
     * Grounded combat, in priority order: shelter withdrawal, an unfinished claw sequence, an
     * active dash, a new claw, a new dash, then plain pursuit. Each branch returns, so one
     * behaviour runs per tick.
     */
    private void melee(ServerLevel server, LivingEntity target) {
        // Gravity is forced on in case the action was entered mid-air.
        m_20242_(false);
        if (withdrawFromShelter(target)) return;
        if (clawTick > 0) {
            // During claws it keeps chasing the victim it started on, replanning every 4 ticks.
            if (valid(clawVictim)) pursue(clawVictim, true);
            ++clawTick;
            // Hits land on claw ticks 5 and 9, and the sequence clears at 15.
            if (clawTick == 5) clawContact(server, false);
            else if (clawTick == 9) clawContact(server, true);
            if (clawTick >= 15) { clawTick = 0; clawVictim = null; firstClawConnected = false; }
            return;
        }
        if (dashTicks > 0) {
            // A dashing echo, or a primary outside phase 2, can cut the dash short into claws on
            // contact; the phase-2 primary is retreating and does not.
            if ((isEcho() || phase() != 2) && canStartClaws(target) && attackCooldown == 0) {
                dashTicks = 0; f_19804_.m_135381_(DASHING, false);
                // Keeps 35% of horizontal speed so the claws do not slide far.
                m_20256_(m_20184_().m_82542_(0.35D, 1.0D, 0.35D));
                beginClaws(target, 24);
                return;
            }
            // Dash speed is reimposed horizontally each tick while vertical speed is left to
            // gravity.
            m_20334_(dashVelocity.f_82479_, m_20184_().f_82480_, dashVelocity.f_82481_);
            dashTrail(server, dashVelocity);
            face(m_20182_().m_82549_(dashVelocity));
            // The dash stops after its 9 ticks or on hitting a wall.
            if (--dashTicks == 0 || f_19862_) { dashTicks = 0; f_19804_.m_135381_(DASHING, false); }
            return;
        }
        if (canStartClaws(target) && attackCooldown == 0) {
            // Claw cooldown: 30 ticks for the echo, 28 for the primary.
            beginClaws(target, isEcho() ? 30 : 28);
            return;
        }
        // In phase 2 the primary dashes away instead of in.
        boolean retreat = !isEcho() && phase() == 2;
        double dist = m_20280_(target);
        // Retreat dashes start within 7 blocks (49 squared) and charges between about 3.2 and 15
        // blocks (10 and 225 squared); both need the ground.
        if (dashCooldown == 0 && m_20096_() && (retreat ? dist < 49.0D : dist > 10.0D && dist < 225.0D)) {
            Vec3 direction = (retreat ? m_20182_().m_82546_(target.m_20182_()) : target.m_20182_().m_82546_(m_20182_()))
                    .m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
            // A dash lasts 9 ticks at 0.85 or 1.05 blocks per tick, 7.65 blocks away or 9.45
            // toward, and the straight walk is checked over that full distance.
            Vec3 destination = m_20182_().m_82549_(direction.m_82490_((retreat ? 0.85D : 1.05D) * 9.0D));
            if (canWalkDirectly(m_20182_(), destination)) {
                m_21573_().m_26573_();
                dashVelocity = direction.m_82490_(retreat ? 0.85D : 1.05D);
                dashTicks = 9;
                // Cooldowns: 130 after a retreat, 85 in phase 4, 120 otherwise.
                dashCooldown = retreat ? 130 : phase() == 4 ? 85 : 120;
                f_19804_.m_135381_(DASHING, true);
                m_5496_(ModSounds.MONARCH_DASH, 1.0F, 0.7F);
                return;
            }
            // A blocked dash line retries after 15 ticks instead of the full cooldown.
            dashCooldown = 15;
        }
        pursue(target, false);
    }

    /**
     * Checks whether the body can walk a straight line without pathfinding, sampling every 0.45
     * blocks. Each sample needs ground within 24 blocks below the previous one, no step higher
     * than 1.05, and room for the body swept horizontally at the higher of the two heights. The
     * walk must end within 1.25 of to's height. Example: 9 blocks across gives ceil(9 / 0.45) = 20
     * samples.
     */
    public boolean canWalkDirectly(Vec3 from, Vec3 to) {
        double horizontal = to.m_82546_(from).m_165924_();
        // More than 64 blocks across or more than 12 up is rejected without sampling.
        if (horizontal > 64.0D || to.f_82480_ - from.f_82480_ > 12.0D) return false;
        int steps = Math.max(1, (int) Math.ceil(horizontal / 0.45D));
        Vec3 previous = from;
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 next = standingAt(Mth.m_14139_(t, from.f_82479_, to.f_82479_), Mth.m_14139_(t, from.f_82481_, to.f_82481_),
                    previous.f_82480_, 24.0D);
            if (next == null || next.f_82480_ - previous.f_82480_ > 1.05D) return false;
            // Sweeps from the higher of the two heights, so a step up is tested at its top and a
            // step down at its edge.
            Vec3 upper = new Vec3(previous.f_82479_, Math.max(previous.f_82480_, next.f_82480_), previous.f_82481_);
            Vec3 horizontalSweep = new Vec3(next.f_82479_ - upper.f_82479_, 0.0D, next.f_82481_ - upper.f_82481_);
            if (!m_9236_().m_45756_(this, bodyAt(upper).m_82369_(horizontalSweep).m_82406_(0.015D))) return false;
            previous = next;
        }
        return Math.abs(previous.f_82480_ - to.f_82480_) < 1.25D;
    }

    /**
     * The current bounding box moved so its bottom centre sits at feet.
     */
    private AABB bodyAt(Vec3 feet) { return m_20191_().m_82383_(feet.m_82546_(m_20182_())); }

    /**
     * Finds the surface the body would stand on at (x, z). It scans block layers downward from
     * referenceY + 1.01 to referenceY − drop, takes in each layer the highest collision top under
     * the body's footprint, and returns the first such top where the body fits. Returns null when
     * no layer qualifies.
     */
    private Vec3 standingAt(double x, double z, double referenceY, double drop) {
        double half = m_20205_() * 0.5D;
        double top = referenceY + 1.01D;
        double bottom = referenceY - drop;
        for (int y = Mth.m_14107_(top); y >= Mth.m_14107_(bottom); y--) {
            double best = Double.NEGATIVE_INFINITY;
            for (int bx = Mth.m_14107_(x - half); bx <= Mth.m_14107_(x + half); bx++) {
                for (int bz = Mth.m_14107_(z - half); bz <= Mth.m_14107_(z + half); bz++) {
                    BlockPos pos = new BlockPos(bx, y, bz);
                    VoxelShape shape = m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos);
                    for (AABB box : shape.m_83299_()) {
                        double height = y + box.f_82292_;
                        // Tops outside the scanned range and boxes not overlapping the footprint
                        // are ignored; shapes taller than one block still count if their top is in
                        // range.
                        if (height <= top + 0.001D && height >= bottom
                                && box.f_82291_ + bx > x - half && box.f_82288_ + bx < x + half
                                && box.f_82293_ + bz > z - half && box.f_82290_ + bz < z + half) {
                            best = Math.max(best, height);
                        }
                    }
                }
            }
            if (best > Double.NEGATIVE_INFINITY) {
                Vec3 point = new Vec3(x, best, z);
                // A floor with no room for the body above it is skipped and lower layers are
                // tried.
                if (m_9236_().m_45756_(this, bodyAt(point).m_82406_(0.015D))) return point;
            }
        }
        return null;
    }

    /**
     * Accepts only a path that reaches its goal and whose remaining nodes, from the current index
     * on, all leave room for the full body slightly enlarged.
     */
    private boolean bodyFitsPath(Path path) {
        if (path == null || !path.m_77403_()) return false;
        for (int i = path.m_77399_(); i < path.m_77398_(); i++) {
            Vec3 point = path.m_77382_(this, i);
            if (!m_9236_().m_45756_(this, bodyAt(point).m_82406_(0.025D))) return false;
        }
        return true;
    }

    /**
     * Looks for a place to claw from, storing it in approachPoint, with approachPath set only when
     * the spot needs pathfinding. Swimming straight at the target is tried first. Then six spots
     * are tried: 1.4 blocks short of the target, the target itself, and four axis offsets of 1.4.
     * Each is tested by direct walk, then by pathfinding.
     */
    private boolean findMeleeApproach(LivingEntity target) {
        approachPoint = null; approachPath = null;
        if (canSwimTowards(target)) { approachPoint = target.m_20182_(); return true; }

        Vec3 towards = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
        Vec3 near = target.m_20182_().m_82546_(towards.m_82490_(1.4D));
        Vec3[] candidates = new Vec3[] { near, target.m_20182_(), target.m_20182_().m_82520_(1.4D, 0.0D, 0.0D),
                target.m_20182_().m_82520_(-1.4D, 0.0D, 0.0D), target.m_20182_().m_82520_(0.0D, 0.0D, 1.4D),
                target.m_20182_().m_82520_(0.0D, 0.0D, -1.4D) };
        for (Vec3 wanted : candidates) {
            // Candidates must stand within 1.5 blocks of the target's feet height.
            Vec3 point = standingAt(wanted.f_82479_, wanted.f_82481_, target.m_20186_(), 1.4D);
            if (point != null && Math.abs(point.f_82480_ - target.m_20186_()) < 1.5D
                    && canWalkDirectly(m_20182_(), point)) { approachPoint = point; return true; }
        }
        for (Vec3 wanted : candidates) {
            Vec3 point = standingAt(wanted.f_82479_, wanted.f_82481_, target.m_20186_(), 1.4D);
            if (point == null || Math.abs(point.f_82480_ - target.m_20186_()) >= 1.5D) continue;
            Path path = m_21573_().m_7864_(BlockPos.m_274446_(point), 0);
            if (bodyFitsPath(path)) { approachPoint = point; approachPath = path; return true; }
        }
        return false;
    }

    /**
     * Decides every 12 ticks whether the target can be reached on foot; while it cannot, it takes
     * over melee with repositioning and ranged shots and returns true.
     */
    private boolean withdrawFromShelter(LivingEntity target) {
        if (--shelterCheckTicks <= 0) {
            shelterCheckTicks = 12;
            boolean reachable = canStartClaws(target) || findMeleeApproach(target);
            if (reachable) {
                unreachableChecks = 0; reachableChecks++;
                // Leaving the sheltered state needs a second consecutive reachable check, unless
                // the approach found is a direct walk (a point without a path).
                if (shelteredTarget && reachableChecks < 2
                        && (approachPoint == null || approachPath != null)) {
                    // Stay sheltered until a second reachable check or a direct approach.
                } else {
                    shelteredTarget = false; withdrawalPoint = null; withdrawalTicks = 0;
                }
            } else {
                reachableChecks = 0;
                unreachableChecks++;
                // Two consecutive failures make the target sheltered, and the first shot then
                // comes 16 ticks later.
                if (unreachableChecks >= 2 && !shelteredTarget) {
                    shelteredTarget = true; withdrawalTicks = 0; shotCooldown = 16;
                }
            }
        }
        if (!shelteredTarget) return false;

        // Any dash or claw in progress is cancelled while sheltered.
        dashTicks = 0; f_19804_.m_135381_(DASHING, false); clawTick = 0; clawVictim = null;
        firstClawConnected = false;
        face(target.m_20182_());
        tacticalMovement(target);

        // Shoots only beyond 6 blocks horizontally and when the launch is clear. A launch is clear
        // with line of sight, with a ray from eye height that ends within 5 blocks of the target's
        // feet (25 squared), or with one that travels more than 3 blocks (9 squared) before
        // hitting a block.
        if (--shotCooldown <= 0 && m_20182_().m_82546_(target.m_20182_()).m_165924_() > 6.0D) {
            Vec3 start = m_20182_().m_82520_(0.0D, EYE_HEIGHT, 0.0D);
            BlockHitResult hit = m_9236_().m_45547_(new ClipContext(start, target.m_20191_().m_82399_(),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            boolean clearLaunch = m_21574_().m_148306_(target)
                    || hit.m_82450_().m_82557_(target.m_20182_()) < 25.0D
                    || hit.m_82450_().m_82557_(start) > 9.0D;
            if (clearLaunch) {
                shoot((ServerLevel) m_9236_(), target, false);
                // After a shot it waits 38 to 52 ticks; a blocked launch retries after 12.
                shotCooldown = 38 + f_19796_.m_188503_(15);
            } else {
                shotCooldown = 12;
            }
        }
        // Keeps any dash at least 40 ticks away, so leaving shelter does not start one at once.
        dashCooldown = Math.max(dashCooldown, 40);
        return true;
    }

    /**
     * Picks and walks to a standoff spot near the sheltered target. A spot is kept for 28 to 40
     * ticks, or until reached within about 1.1 blocks. A new one is then scored from five angles
     * on the far side from the target, mirrored by orbitDirection, at 8, 10 and 12 blocks out.
     */
    private void tacticalMovement(LivingEntity target) {
        if (withdrawalPoint != null && m_20182_().m_82557_(withdrawalPoint) < 1.2D) withdrawalTicks = 0;
        if (--withdrawalTicks > 0 && withdrawalPoint != null) {
            // Direct moves are reissued each tick, because the move control drops them after one;
            // a running path is left alone.
            if (m_21573_().m_26571_()) m_21566_().m_6849_(
                    withdrawalPoint.f_82479_, withdrawalPoint.f_82480_, withdrawalPoint.f_82481_, 1.15D);
            return;
        }
        // nextInt(13) makes the hold time 28 to 40 ticks.
        withdrawalTicks = 28 + f_19796_.m_188503_(13);
        withdrawalPoint = null;
        Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
        if (away.m_82556_() < 0.01D) away = new Vec3(1.0D, 0.0D, 0.0D);
        double ringDistance = m_20182_().m_82546_(target.m_20182_()).m_165924_();
        double best = Double.NEGATIVE_INFINITY;
        Path chosenPath = null;
        for (float angle : new float[] { 0.55F * orbitDirection, 1.05F * orbitDirection, 0.0F, -0.55F * orbitDirection, 1.60F * orbitDirection }) {
            for (double distance : new double[] { 10.0D, 8.0D, 12.0D }) {
                Vec3 wanted = target.m_20182_().m_82549_(away.m_82524_(angle).m_82490_(distance));
                Vec3 point = standingAt(wanted.f_82479_, wanted.f_82481_, m_20186_(), 6.0D);
                // Skips spots under about 1.4 blocks from the mob (2 squared), spots closer than 7
                // blocks to the target, and, when already inside 7, spots not at least one block
                // farther out.
                if (point == null || point.m_82557_(m_20182_()) < 2.0D) continue;
                double spotDistance = point.m_82546_(target.m_20182_()).m_165924_();
                if (spotDistance < 7.0D) continue;
                if (ringDistance < 7.0D && spotDistance < ringDistance + 1.0D) continue;
                boolean direct = canWalkDirectly(m_20182_(), point);
                Path path = direct ? null
                        : m_21573_().m_7864_(BlockPos.m_274446_(point), 0);
                // The spot must be walkable straight or by a path that fits the body.
                if (!direct && !bodyFitsPath(path)) continue;
                BlockHitResult clearance = m_9236_().m_45547_(new ClipContext(point.m_82520_(0.0D, EYE_HEIGHT, 0.0D),
                        target.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                // Score: +4 for a clear eye line to the target, −0.6 per block from the 10-block
                // ring, −2 per radian from the preferred 0.55 angle, +0.12 per block of travel up
                // to 6. Example: a clear spot at angle 0.55, 10 blocks out and 6 blocks away
                // scores 4 + 0.72 = 4.72.
                double score = (clearance.m_6662_() == HitResult.Type.MISS ? 4.0D : 0.0D)
                        - Math.abs(spotDistance - 10.0D) * 0.6D - Math.abs(angle - 0.55D * orbitDirection) * 2.0D
                        + Math.min(6.0D, point.m_82554_(m_20182_())) * 0.12D;
                if (score > best) { best = score; withdrawalPoint = point; chosenPath = path; }
            }
        }
        if (withdrawalPoint != null) {
            if (chosenPath != null) m_21573_().m_26536_(chosenPath, 1.15D);
            else { m_21573_().m_26573_(); m_21566_().m_6849_(withdrawalPoint.f_82479_, withdrawalPoint.f_82480_, withdrawalPoint.f_82481_, 1.15D); }
        } else {
            // No usable spot: try the other side next time and stand still.
            orbitDirection = -orbitDirection;
            m_21573_().m_26573_();
            m_21566_().m_6849_(m_20185_(), m_20186_(), m_20189_(), 0.0D);
        }
    }

    private boolean canSwimTowards(LivingEntity target) {
        // Swimming straight is only possible while touching ichor, with the target no more than
        // 0.75 above the fluid surface. The body, raised to the target's feet + 0.3, must fit, and
        // a horizontal sweep at that height, sampled every 0.45 blocks up to contact distance,
        // must be clear.
        if (!IchorRegeneration.isTouching(this)) return false;
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(m_20182_().m_82520_(0.0D, m_20206_() + 2.0D, 0.0D),
                m_20182_().m_82520_(0.0D, -1.0D, 0.0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
        if (hit.m_6662_() != HitResult.Type.BLOCK || !IchorWaterlogging.isIchor(
                m_9236_().m_6425_(hit.m_82425_()).m_76152_())) return false;
        FluidState fluid = m_9236_().m_6425_(hit.m_82425_());
        // Surface height is the hit block's Y plus the fluid's height there.
        double surface = hit.m_82425_().m_123342_() + fluid.m_76155_(m_9236_(), hit.m_82425_());
        if (target.m_20186_() > surface + 0.75D) return false;
        double height = Math.max(m_20186_(), target.m_20186_() + 0.30D);
        Vec3 lifted = new Vec3(m_20185_(), height, m_20189_());
        if (!m_9236_().m_45756_(this, bodyAt(m_20182_()).m_82363_(0.0D, height - m_20186_(), 0.0D).m_82406_(0.015D))) {
            return false;
        }
        Vec3 direction = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        // Contact distance is half of both widths plus 0.35: with a 1.45-wide body and a 0.6-wide
        // target, 1.375.
        double stop = (m_20205_() + target.m_20205_()) * 0.5D + 0.35D;
        Vec3 end = target.m_20182_().m_82546_(direction.m_82541_().m_82490_(stop));
        int steps = Math.max(1, (int) Math.ceil(direction.m_165924_() / 0.45D));
        for (int i = 1; i <= steps; i++) {
            Vec3 point = lifted.m_165921_(new Vec3(end.f_82479_, height, end.f_82481_), (double) i / steps);
            if (!m_9236_().m_45756_(this, bodyAt(point).m_82406_(0.015D))) return false;
        }
        return true;
    }

    private void watchForTerrainTrap(LivingEntity target) {
        // Detects being trapped while fighting on foot. It applies only in grounded MELEE or
        // RANGED against a valid target out of claw contact, and resets otherwise. Forty ticks
        // without progress, or eighty ticks below the target without improving the gap, trigger
        // one escape attempt and a 40-tick cooldown.
        if (escapeCooldown > 0) escapeCooldown--;
        if ((action() != MELEE && (action() != RANGED || m_20068_())) || !valid(target) || canStartClaws(target)) {
            escapeProgress = m_20182_(); stuckTicks = 0; basinTicks = 0; bestEscapeGap = Double.MAX_VALUE; return;
        }
        // Progress means moving more than 0.6 blocks horizontally (0.36 squared) or rising more
        // than 0.6 since the reference point.
        if (escapeProgress == null || m_20182_().m_82546_(escapeProgress).m_165925_() > 0.36D
                || m_20186_() > escapeProgress.f_82480_ + 0.60D) {
            escapeProgress = m_20182_(); stuckTicks = 0;
        } else {
            stuckTicks++;
        }
        // Counts as in a basin when the target stands more than 1.05 above the feet or the mob is
        // in ichor.
        boolean belowBank = target.m_20186_() > m_20186_() + 1.05D || IchorRegeneration.isTouching(this);
        double gap = m_20270_(target);
        // The gap must shrink by more than 2 blocks from the best recorded to reset the count; the
        // initial MAX_VALUE makes the first check record the current gap.
        if (belowBank && gap >= bestEscapeGap - 2.0D) basinTicks++;
        else { basinTicks = 0; bestEscapeGap = gap; }
        if (escapeCooldown > 0 || stuckTicks < 40 && basinTicks < 80) return;
        stuckTicks = 0; basinTicks = 0; escapeCooldown = 40;
        tryTerrainEscape(target);
    }

    /**
     * Escape body box with a fixed height of 5.6875 + 0.35, independent of the current bounding
     * box.
     */
    private AABB escapeBodyAt(Vec3 feet) {
        return new AABB(feet.f_82479_ - m_20205_() * 0.5D, feet.f_82480_, feet.f_82481_ - m_20205_() * 0.5D,
                feet.f_82479_ + m_20205_() * 0.5D, feet.f_82480_ + 5.6875D + 0.35D, feet.f_82481_ + m_20205_() * 0.5D);
    }

    /**
     * Sweeps the escape body from start to end in samples at most 0.35 apart, both ends included.
     */
    private boolean clearEscapeSegment(Vec3 start, Vec3 end) {
        int steps = Math.max(1, (int) Math.ceil(start.m_82554_(end) / 0.35D));
        for (int i = 0; i <= steps; i++) {
            if (!m_9236_().m_45756_(this, escapeBodyAt(start.m_165921_(end, (double) i / steps)).m_82406_(0.015D))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A landing is roomy when at least three of the four spots 1.5 blocks away along the axes have
     * ground within 0.6 of its height.
     */
    private boolean roomyLanding(Vec3 point) {
        int open = 0;
        Vec3[] neighbours = { new Vec3(1.5D, 0.0D, 0.0D), new Vec3(-1.5D, 0.0D, 0.0D),
                new Vec3(0.0D, 0.0D, 1.5D), new Vec3(0.0D, 0.0D, -1.5D) };
        for (Vec3 offset : neighbours) {
            Vec3 next = standingAt(point.f_82479_ + offset.f_82479_, point.f_82481_ + offset.f_82481_, point.f_82480_, 0.6D);
            if (next == null || Math.abs(next.f_82480_ - point.f_82480_) >= 0.6D) continue;
            if (++open >= 3) return true;
        }
        return false;
    }

    /**
     * Plans a flight out of a pit: it finds vertical headroom, chooses the best raised landing the
     * body can reach by rising, crossing and descending, and starts ESCAPE toward it. Returns
     * false when nothing qualifies.
     */
    private boolean tryTerrainEscape(LivingEntity target) {
        double lift = 0.0D;
        // Headroom is measured in half-block steps up to 12, and at least 2 blocks are required.
        for (double height = 0.5D; height <= 12.0D; height += 0.5D) {
            if (!clearEscapeSegment(m_20182_(), m_20182_().m_82520_(0.0D, height, 0.0D))) break;
            lift = height;
        }
        if (lift < 2.0D) return false;

        Vec3 best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        Set<Integer> raisedSides = new HashSet<>();
        boolean fluid = IchorRegeneration.isTouching(this);
        // Sixteen directions 22.5° apart, each at 2, 3, 4, 6 and 8 blocks.
        for (int side = 0; side < 16; side++) {
            double angle = side * Math.PI / 8.0D;
            for (double distance : new double[] { 2.0D, 3.0D, 4.0D, 6.0D, 8.0D }) {
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                // Scans from the top of the headroom down to 0.26 below the feet: with 4 blocks of
                // lift, from feet + 4 to feet − 0.26.
                Vec3 point = standingAt(x, z, m_20186_() + lift - 1.01D, lift - 0.75D);
                // A landing must be more than 1.05 above the feet, leave 0.7 below the lift
                // height, be roomy, and not be reachable by walking.
                if (point == null || point.f_82480_ <= m_20186_() + 1.05D
                        || point.f_82480_ + 0.70D > m_20186_() + lift
                        || !roomyLanding(point) || canWalkDirectly(m_20182_(), point)) continue;
                // The flight has three legs, straight up to takeoff, across at that height, then
                // down onto the landing, and each leg is swept.
                Vec3 above = point.m_82520_(0.0D, 0.70D, 0.0D);
                Vec3 takeoff = new Vec3(m_20185_(), point.f_82480_ + 0.70D, m_20189_());
                if (!clearEscapeSegment(m_20182_(), takeoff)
                        || !clearEscapeSegment(takeoff, above)
                        || !clearEscapeSegment(above, point)) continue;
                // Directions are grouped in eight pairs to count how many sides have raised
                // ground.
                raisedSides.add(side / 2);
                // Score prefers near landings, slightly prefers higher ones, and, with a valid
                // target, ones nearer the target.
                double score = -point.m_82554_(m_20182_()) + (point.f_82480_ - m_20186_()) * 0.15D;
                if (valid(target)) score -= point.m_82554_(target.m_20182_()) * 0.20D;
                if (score > bestScore) { bestScore = score; best = point; }
            }
        }
        // Flying out needs a reason: being in ichor, a target at least a block higher, or raised
        // ground on at least three of the eight sides.
        if (best == null || !(fluid || valid(target) && target.m_20186_() >= m_20186_() + 1.0D
                || raisedSides.size() >= 3)) return false;

        // Remembers whether to go back to RANGED or MELEE afterwards.
        int resume = action() == RANGED ? RANGED : MELEE;
        changeAction(ESCAPE);
        // Flight height is 0.7 above the landing, matching the takeoff leg that was checked.
        escapeReturnAction = resume; escapeLanding = best; escapeLiftY = best.f_82480_ + 0.70D;
        escapeStage = 0; escapeCooldown = 160; escapeProgress = null;
        return true;
    }

    /**
     * Flies the planned escape in stages. Stage 0 rises straight up to escapeLiftY, stage 1
     * crosses at that height to above the landing, and stage 2 descends onto it. Each tick moves
     * the smaller of 0.45 blocks (0.25 while descending) and 35% of what remains.
     */
    private void terrainEscape() {
        m_21573_().m_26573_();
        m_20242_(true);
        // Gives up after 120 ticks.
        if (actionTicks > 120) { finishTerrainEscape(); return; }

        Vec3 destination;
        if (escapeStage == 0) {
            destination = new Vec3(m_20185_(), escapeLiftY, m_20189_());
            // Each stage ends close to its point, within 0.12 below the lift height and then
            // within about 0.25 and 0.17 blocks, with motion zeroed for the switch.
            if (m_20186_() >= escapeLiftY - 0.12D) { escapeStage = 1; m_20256_(Vec3.f_82478_); return; }
        } else if (escapeStage == 1) {
            destination = new Vec3(escapeLanding.f_82479_, escapeLiftY, escapeLanding.f_82481_);
            if (m_20182_().m_82557_(destination) < 0.06D) { escapeStage = 2; m_20256_(Vec3.f_82478_); return; }
        } else {
            destination = escapeLanding;
            if (m_20182_().m_82557_(destination) < 0.03D) { finishTerrainEscape(); return; }
        }
        Vec3 delta = destination.m_82546_(m_20182_());
        Vec3 motion = delta.m_82541_().m_82490_(Math.min(escapeStage == 2 ? 0.25D : 0.45D, delta.m_82553_() * 0.35D));
        // A step that would hit something ends the escape where the mob is.
        if (!clearEscapeSegment(m_20182_(), m_20182_().m_82549_(motion))) { finishTerrainEscape(); return; }
        m_20256_(motion);
        m_183634_();
    }

    private void finishTerrainEscape() {
        int resume = escapeReturnAction == RANGED ? RANGED : MELEE;
        changeAction(resume);
        m_20242_(false);
        escapeProgress = m_20182_(); stuckTicks = 0;
        // Another escape cannot start for 160 ticks, and claws wait at least 10.
        escapeCooldown = 160;
        attackCooldown = Math.max(attackCooldown, 10);
    }

    /**
     * Moves toward the target by the first means that works: swimming straight, holding still when
     * already in contact, a direct walk, a stored path that fits the body, then default
     * navigation.
     */
    private void pursue(LivingEntity target, boolean attacking) {
        // Phase 4 uses the 1.3 multiplier and everything else 1.1; the echo's phase is always 0.
        double speed = phase() == 4 ? DESPERATE_CHASE_SPEED : CHASE_SPEED;
        if (canSwimTowards(target)) {
            Vec3 direction = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
            double stop = (m_20205_() + target.m_20205_()) * 0.5D + 0.35D;
            Vec3 point = target.m_20182_().m_82546_(direction.m_82490_(stop));
            m_21573_().m_26573_();
            m_21566_().m_6849_(point.f_82479_, target.m_20186_() + 0.30D, point.f_82481_, speed);
            return;
        }
        Vec3 towards = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        double gap = towards.m_165924_();
        double stop = (m_20205_() + target.m_20205_()) * 0.5D + 0.35D;
        // Already in contact horizontally, within 1.5 vertically and in sight: it stops and faces
        // the target.
        if (gap <= stop && Math.abs(target.m_20186_() - m_20186_()) < 1.5D && m_21574_().m_148306_(target)) {
            m_21573_().m_26573_();
            m_21566_().m_6849_(m_20185_(), m_20186_(), m_20189_(), 0.0D);
            face(target.m_20182_());
            return;
        }
        // Replans every 4 ticks while clawing and every 10 otherwise, but every tick once
        // navigation is idle. That keeps direct walks going, since the move control forgets its
        // target after one tick.
        if (--repathTicks > 0 && !m_21573_().m_26571_()) return;
        repathTicks = attacking ? 4 : 10;
        Vec3 destination = target.m_20182_().m_82546_(towards.m_82541_().m_82490_(stop));
        // The stop point is grounded near the target's height before checking for a straight walk.
        Vec3 point = standingAt(destination.f_82479_, destination.f_82481_, target.m_20186_(), 1.4D);
        if (point != null && canWalkDirectly(m_20182_(), point)) {
            m_21573_().m_26573_();
            m_21566_().m_6849_(point.f_82479_, point.f_82480_, point.f_82481_, speed);
        } else if (approachPoint != null && approachPath != null
                && bodyFitsPath(approachPath)) {
            // Uses the path found by findMeleeApproach while it still fits the body, and otherwise
            // plain navigation to the target.
            m_21573_().m_26536_(approachPath, speed);
        } else m_21573_().m_5624_(target, speed);
    }

    private void dashTrail(ServerLevel server, Vec3 velocity) {
        // Particles 0.65 blocks behind and 2 up.
        Vec3 behind = m_20182_().m_82546_(velocity.m_82541_().m_82490_(0.65D)).m_82520_(0.0D, 2.0D, 0.0D);
        server.m_8767_(ParticleTypes.f_235898_, behind.f_82479_, behind.f_82480_, behind.f_82481_, 3, 0.2D, 0.6D, 0.2D, 0.012D);
    }

    private boolean canStartClaws(LivingEntity target) {
        // Claws start only at near contact, with boxes within 0.75 horizontally and 0.3
        // vertically, and in line of sight.
        return m_20191_().m_82377_(0.75D, 0.30D, 0.75D).m_82381_(target.m_20191_())
                && m_21574_().m_148306_(target);
    }

    private void beginClaws(LivingEntity target, int cooldown) {
        // attackCooldown is set when the claws start, so it runs during the whole 15-tick
        // sequence.
        clawTick = 1; clawVictim = target; firstClawConnected = false; attackCooldown = cooldown;
        triggerAnim("combat", "claw");
    }

    private void clawContact(ServerLevel server, boolean secondHit) {
        // The swing sound plays on every hit tick, even when the victim is out of reach.
        m_5496_(ModSounds.MONARCH_ATTACK, 0.95F, 0.7F);
        if (!valid(clawVictim) || !inClawRange(clawVictim)) return;
        // The second hit uses the follow-up source only when the first connected; otherwise both
        // hits are ordinary mob attacks.
        DamageSource source = secondHit && firstClawConnected
                ? StalkerEntity.followupDamage(server, this) : m_269291_().m_269333_(this);
        // Damage is the attack damage attribute, and whether the hit connected is reported back.
        boolean connected = StalkerEntity.clawContact(this, clawVictim, server, source,
                (float) m_21133_(Attributes.f_22281_), secondHit);
        if (!secondHit) firstClawConnected = connected;
    }

    private boolean inClawRange(LivingEntity target) {
        // Hit range (1.25 horizontally) is wider than start range (0.75), so a victim that steps
        // back a little before tick 5 or 9 is still hit.
        return m_20191_().m_82377_(1.25D, 0.30D, 1.25D).m_82381_(target.m_20191_())
                && m_21574_().m_148306_(target);
    }

    private boolean safeFloor(Vec3 point) {
        // A spot is safe when the block under it, at the mob's own height, has a sturdy top, and
        // the current box shifted there is free.
        BlockPos below = BlockPos.m_274561_(point.f_82479_, m_20186_() - 0.25D, point.f_82481_);
        return m_9236_().m_8055_(below).m_60783_(m_9236_(), below, Direction.UP)
                && m_9236_().m_45756_(this, m_20191_().m_82386_(point.f_82479_ - m_20185_(), 0.0D, point.f_82481_ - m_20189_()));
    }

    /**
     * Ranged combat, both airborne and on foot. Unlike melee, a running claw sequence does not end
     * the method, so positioning continues while clawing.
     */
    private void ranged(ServerLevel server, LivingEntity target) {
        if (clawTick > 0) {
            ++clawTick;
            if (clawTick == 5) clawContact(server, false);
            else if (clawTick == 9) clawContact(server, true);
            if (clawTick >= 15) { clawTick = 0; clawVictim = null; firstClawConnected = false; }
        }
        // Without a target it only holds altitude when airborne.
        if (!valid(target)) { if (m_20068_()) hover(); return; }

        if (m_20068_()) {
            m_21573_().m_26573_();
            Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
            double distance = m_20182_().m_82546_(target.m_20182_()).m_165924_();
            // Airborne spacing: drift away at 0.2 inside 10 blocks, toward at 0.15 beyond 20, and
            // hold between.
            Vec3 movement = away.m_82490_(distance < 10.0D ? 0.20D : distance > 20.0D ? -0.15D : 0.0D);
            m_20334_(movement.f_82479_, 0.0D, movement.f_82481_);
            // After 160 airborne ticks it looks for a landing; with none, actionTicks drops to 80,
            // so it tries again 80 ticks later.
            if (actionTicks >= 160) {
                Vec3 landing = findLanding(target);
                if (landing != null) { committedDive = landing; changeAction(LAND); }
                else actionTicks = 80;
            }
        } else {
            // On foot it reconsiders every 10 ticks. It backs 5 blocks away when within 9 (81
            // squared) if the floor there is safe, closes in when beyond 20 (400 squared) or out
            // of sight, and otherwise stops.
            if (actionTicks % 10 == 0) {
                if (m_20280_(target) < 81.0D) {
                    Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
                    Vec3 escape = m_20182_().m_82549_(away.m_82490_(5.0D));
                    if (safeFloor(escape)) m_21573_().m_26519_(escape.f_82479_, escape.f_82480_, escape.f_82481_, 1.35D);
                } else if (m_20280_(target) > 400.0D || !m_21574_().m_148306_(target)) m_21573_().m_5624_(target, 1.0D);
                else m_21573_().m_26573_();
            }
            // After 160 ticks on foot it restarts RANGED and takes off again, but only when the
            // ceiling allows more than 0.1 blocks of rise.
            if (actionTicks >= 160) {
                flightY = clearFlightHeight(8.0D);
                changeAction(RANGED);
                m_20242_(flightY > m_20186_() + 0.10D);
            }
        }

        // Claws start at hit range here, the wider one, with a 30-tick cooldown.
        if (attackCooldown == 0 && clawTick == 0 && inClawRange(target)) beginClaws(target, 30);
        // shotCooldown counts down only while not clawing; shots need line of sight and come 32
        // ticks apart.
        if (clawTick == 0 && --shotCooldown <= 0 && m_21574_().m_148306_(target)) {
            shoot(server, target, false);
            shotCooldown = 32;
        }
        // During the first 35 ticks of an airborne RANGED, it climbs toward flightY at 24% of the
        // gap, capped at 0.4.
        if (m_20068_() && flightY > m_20186_() + 0.01D && actionTicks < 35) {
            flightY = Math.min(flightY, clearFlightHeight(flightY - m_20186_()));
            m_20334_(m_20184_().f_82479_, Math.min(0.40D, (flightY - m_20186_()) * 0.24D),
                    m_20184_().f_82481_);
        }
    }

    /**
     * Looks for a landing 10 blocks from the target, on the side facing the mob first, then 0.8
     * and 1.6 radians either way. For each it scans floors from the lower of the mob's height and
     * 8 above the target down to 6 below the target. The first sturdy floor with room for the body
     * gives the feet position just above it.
     */
    private Vec3 findLanding(LivingEntity target) {
        Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
        if (away.m_82556_() < 0.01D) away = new Vec3(1.0D, 0.0D, 0.0D);
        for (float angle : new float[] { 0.0F, 0.8F, -0.8F, 1.6F, -1.6F }) {
            Vec3 point = target.m_20182_().m_82549_(away.m_82524_(angle).m_82490_(10.0D));
            for (int y = (int) Math.min(m_20186_(), target.m_20186_() + 8.0D); y >= target.m_20186_() - 6.0D; y--) {
                BlockPos floor = BlockPos.m_274561_(point.f_82479_, y, point.f_82481_);
                Vec3 feet = new Vec3(point.f_82479_, y + 1.0D, point.f_82481_);
                if (sturdyFloor(floor) && m_9236_().m_45756_(this, m_20191_().m_82383_(feet.m_82546_(m_20182_())))) {
                    return feet;
                }
            }
        }
        return null;
    }

    private boolean sturdyFloor(BlockPos floor) {
        return m_9236_().m_8055_(floor).m_60783_(m_9236_(), floor, Direction.UP);
    }

    /**
     * Turns yaw and body toward point by at most 8° per tick in flight and 18° on the ground;
     * points within about 0.03 blocks horizontally are ignored.
     */
    private void face(Vec3 point) {
        Vec3 d = point.m_82546_(m_20182_());
        if (d.m_165925_() < 0.001D) return;
        float yaw = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 180.0D / Math.PI) - 90.0F;
        float turn = Mth.m_14148_(m_146908_(), yaw, isFlying() ? 8.0F : 18.0F);
        m_146922_(turn);
        m_5618_(turn);
    }

    /**
     * Fires a summon or explosion projectile from eye height and reports whether it entered the
     * world.
     */
    private boolean shoot(ServerLevel server, LivingEntity target, boolean summoning) {
        MonarchProjectileEntity projectile = (summoning ? ModEntities.MONARCH_SUMMON_PROJECTILE
                : ModEntities.MONARCH_EXPLOSION_PROJECTILE).m_20615_(server);
        // Without a projectile, or with one the level refused, there is no slot and no animation.
        if (projectile == null) return false;
        projectile.m_6034_(m_20185_(), m_20186_() + EYE_HEIGHT, m_20189_());
        Vec3 aim = target.m_20191_().m_82399_();
        // Summons aim at a random spot 3 to 7 blocks around the target's feet, and explosions at
        // the centre of its box.
        if (summoning) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
            double radius = 3.0D + f_19796_.m_188500_() * 4.0D;
            aim = target.m_20182_().m_82520_(Math.cos(angle) * radius, 0.3D, Math.sin(angle) * radius);
        }
        projectile.launch(this, aim);
        if (!server.m_7967_(projectile)) return false;
        // Only summon projectiles are tracked, marked pending until resolveSummon reports the
        // result.
        if (summoning) summons.add(new SummonSlot(projectile.m_20148_(), projectile.m_20183_(), true));
        triggerAnim("combat", "shoot");
        return true;
    }

    /**
     * Updates the slot for a projectile once it resolves: the slot then tracks the summoned mob,
     * or is dropped when nothing was summoned. Unknown ids are ignored.
     */
    public void resolveSummon(UUID projectile, Mob summoned) {
        for (SummonSlot slot : summons) {
            if (slot.id.equals(projectile)) {
                // Removing inside the loop is followed by an immediate return, so iteration never
                // continues over the modified list.
                if (summoned == null) summons.remove(slot);
                else { slot.id = summoned.m_20148_(); slot.pos = summoned.m_20183_(); slot.projectile = false; }
                return;
            }
        }
    }

    /**
     * Drops slots whose entity is loaded but dead, or absent while its last block is loaded after
     * the load grace; absent entities in unloaded chunks are kept. Loaded entities refresh the
     * stored position.
     */
    private void refreshSummons(ServerLevel server) {
        summons.removeIf(slot -> {
            Entity entity = server.m_8791_(slot.id);
            if (entity != null) { slot.pos = entity.m_20183_(); return !entity.m_6084_(); }
            return loadGrace == 0 && server.m_46805_(slot.pos);
        });
    }

    /**
     * Removes the newest slots until count remain, discarding their entities with a puff of
     * particles if they are loaded.
     */
    private void trimSummons(ServerLevel server, int count) {
        while (summons.size() > count) {
            SummonSlot slot = summons.remove(summons.size() - 1);
            Entity entity = server.m_8791_(slot.id);
            if (entity != null) {
                server.m_8767_(ParticleTypes.f_235898_, entity.m_20185_(), entity.m_20186_() + 0.5D, entity.m_20189_(), 20, 0.4D, 0.5D, 0.4D, 0.04D);
                entity.m_146870_();
            }
        }
    }

    /**
     * Split sequence: it hovers for 14 ticks with a ring of particles, then spawns the echo and
     * glides apart for 28 ticks. At tick 42 it cuts summons to two and hovers while the echo
     * fights.
     */
    private void split(ServerLevel server, LivingEntity target) {
        if (actionTicks < 14) {
            hover();
            if (actionTicks % 2 == 0) {
                // On every second tick the particle angle advances 1.4 radians, seven bursts in
                // all.
                double angle = actionTicks * 0.7D;
                server.m_8767_(ParticleTypes.f_235898_, m_20185_() + Math.cos(angle) * 0.8D, m_20186_() + 2.5D,
                        m_20189_() + Math.sin(angle) * 0.8D, 2, 0.08D, 0.5D, 0.08D, 0.015D);
            }
            return;
        }
        // Retried each tick until the echo is in the world.
        if (!splitOnce) spawnEcho(server, target);
        separate(28);
        // Every third tick a particle burst marks the midpoint between the two bodies.
        if (actionTicks % 3 == 0 && echoId != null && server.m_8791_(echoId) instanceof MonarchEntity echo) {
            Vec3 bridge = m_20182_().m_165921_(echo.m_20182_(), 0.5D).m_82520_(0.0D, 2.5D, 0.0D);
            server.m_8767_(ParticleTypes.f_235898_, bridge.f_82479_, bridge.f_82480_, bridge.f_82481_, 5, 0.3D, 0.6D, 0.3D, 0.02D);
        }
        if (actionTicks >= 42) {
            trimSummons(server, 2);
            changeAction(ECHO_HOVER);
        }
    }

    /**
     * Moves along the split path with smoothstep easing over duration ticks. SPLITTING counts from
     * tick 14, so the primary and the echo, which starts at 0, move in step. At a quarter of the
     * time, ease is 0.0625 × 2.5 = 0.15625; at half it is 0.5.
     */
    private void separate(int duration) {
        m_21573_().m_26573_();
        m_20242_(true);
        int elapsed = action() == SPLITTING ? actionTicks - 14 : actionTicks;
        double t = Mth.m_14008_((double) elapsed / duration, 0.0D, 1.0D);
        double ease = t * t * (3.0D - 2.0D * t);
        Vec3 wanted = splitOrigin.m_165921_(splitDestination, ease);
        Vec3 step = wanted.m_82546_(m_20182_());
        // Motion is set to reach the eased point exactly if the swept box is free; otherwise the
        // body waits this tick.
        m_20256_(m_9236_().m_45756_(this, m_20191_().m_82369_(step).m_82406_(0.01D))
                ? step : Vec3.f_82478_);
    }

    /**
     * Furthest point, up to distance along direction in 0.2 steps, where the body still fits; it
     * stops at the first blocked step.
     */
    private Vec3 separationPoint(Vec3 origin, Vec3 direction, double distance) {
        Vec3 result = origin;
        for (double d = 0.20D; d <= distance + 0.001D; d += 0.20D) {
            Vec3 candidate = origin.m_82549_(direction.m_82490_(d));
            AABB volume = m_20191_().m_82369_(candidate.m_82546_(m_20182_()));
            if (!m_9236_().m_45756_(this, volume)) break;
            result = candidate;
        }
        return result;
    }

    /**
     * Spawns the echo and splits the two positions. The echo may glide up to 3.2 blocks one way
     * and the primary 1.2 the other, along whichever sideways or forward direction gives the most
     * room.
     */
    private void spawnEcho(ServerLevel server, LivingEntity target) {
        if (splitOnce) return;
        MonarchEntity echo = ModEntities.MONARCH_ECHO.m_20615_(server);
        if (echo == null) return;
        Vec3 forward = valid(target)
                ? target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_()
                : new Vec3(0.0D, 0.0D, 1.0D);
        // A target directly above or below gives no horizontal direction, so +z is used.
        if (forward.m_82556_() < 0.01D) forward = new Vec3(0.0D, 0.0D, 1.0D);
        Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        Vec3 origin = m_20182_();
        Vec3 echoEnd = origin;
        Vec3 parentEnd = origin;
        double best = -1.0D;
        for (Vec3 direction : new Vec3[] { side, side.m_82490_(-1.0D), forward, forward.m_82490_(-1.0D) }) {
            Vec3 e = separationPoint(origin, direction, 3.20D);
            Vec3 p = separationPoint(origin, direction.m_82490_(-1.0D), 1.20D);
            double space = e.m_82557_(p);
            if (space > best) { best = space; echoEnd = e; parentEnd = p; }
        }
        // Copies position, yaw, body and head rotation, owner and target, and starts the echo in
        // ECHO_FORM along its own path.
        echo.m_146884_(origin);
        echo.m_146922_(m_146908_());
        echo.m_5618_(f_20883_);
        echo.m_5616_(m_6080_());
        echo.ownerId = m_20148_();
        echo.m_6710_(target);
        echo.changeAction(ECHO_FORM);
        echo.splitOrigin = origin;
        echo.splitDestination = echoEnd;
        // The primary's link and split fields are set only after the level accepts the echo.
        if (!server.m_7967_(echo)) return;
        splitOnce = true;
        echoId = echo.m_20148_();
        echoPosition = echo.m_20183_();
        splitOrigin = origin;
        splitDestination = parentEnd;
        m_5496_(ModSounds.MONARCH_DASH, 1.1F, 0.5F);
        server.m_8767_(ParticleTypes.f_235898_, m_20185_(), m_20186_() + 2.5D, m_20189_(), 28, 0.5D, 1.1D, 0.5D, 0.04D);
    }

    private boolean ownerDied(ServerLevel server) {
        CompoundTag data = server.m_7654_().m_129897_().m_78044_(DEAD_OWNERS);
        // The owner counts as dead if its UUID is flagged in the stored data, or if it is loaded
        // and not alive.
        return data.m_128471_(ownerId.toString())
                || server.m_8791_(ownerId) instanceof MonarchEntity parent && !parent.m_6084_();
    }

    private void dieWithOwner(ServerLevel server) {
        // Kills this echo and removes the owner's flag from the stored data, so the entry is used
        // up once the echo has followed it.
        m_21153_(0.0F);
        m_6667_(m_269291_().m_287172_());
        CompoundTag data = server.m_7654_().m_129897_().m_78044_(DEAD_OWNERS);
        data.m_128473_(ownerId.toString());
        server.m_7654_().m_129897_().m_78046_(DEAD_OWNERS, data);
    }

    /**
     * Links deaths between primary and echo before the usual death handling.
     */
    @Override
    public void m_6667_(DamageSource source) {
        // Only the primary sends its death sound to every player.
        boolean announce = !f_20890_ && !isEcho();
        // A dying echo sets echoDefeated on its loaded parent, which ends ECHO_HOVER.
        if (isEcho() && ownerId != null && m_9236_() instanceof ServerLevel server
                && server.m_8791_(ownerId) instanceof MonarchEntity parent) parent.echoDefeated = true;
        // A primary dying before its echo is defeated flags its own UUID in the stored data, so
        // the echo dies when next ticked even if unloaded now; a loaded, living echo is killed at
        // once.
        if (!isEcho() && m_9236_() instanceof ServerLevel server && echoId != null && !echoDefeated) {
            CompoundTag data = server.m_7654_().m_129897_().m_78044_(DEAD_OWNERS);
            data.m_128379_(m_20148_().toString(), true);
            server.m_7654_().m_129897_().m_78046_(DEAD_OWNERS, data);
            if (server.m_8791_(echoId) instanceof MonarchEntity echo && echo.m_6084_()) echo.dieWithOwner(server);
        }
        // Removes all players from the bar.
        boss.m_7706_();
        super.m_6667_(source);
        // The primary's death sound is sent once, right after the dead flag is first set, to each
        // online player at their own camera position.
        if (announce && f_20890_ && !m_20067_() && m_9236_() instanceof ServerLevel server) {
            Holder<SoundEvent> sound = Holder.m_205709_(ModSounds.MONARCH_DEATH);
            float volume = m_6121_();
            float pitch = m_6100_();
            // One seed is shared by every packet.
            long soundSeed = f_19796_.m_188505_();
            for (ServerPlayer player : server.m_7654_().m_6846_().m_11314_()) {
                Entity camera = player.m_8954_();
                player.f_8906_.m_9829_(new ClientboundSoundPacket(
                        sound, m_5720_(), camera.m_20185_(), camera.m_20188_(), camera.m_20189_(),
                        volume, pitch, soundSeed));
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Clears the bar's players when the entity is removed for any reason.
        boss.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Looping animation picked by priority: split, emerge, windup, dive, flight, dash, then
        // run when moving horizontally faster than about 0.045 blocks per tick (0.002 squared),
        // else idle; transitions take 3 ticks.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            state.getController().setAnimation(
                    action() == SPLITTING ? SPLIT :
                    action() == ECHO_FORM ? EMERGE :
                    action() == DIVE_WINDUP ? WINDUP :
                    action() == DIVE ? DIVE_ANIM :
                    isFlying() ? FLY : f_19804_.m_135370_(DASHING) ? DASH :
                    m_20184_().m_165925_() > 0.002D ? RUN : IDLE);
            return PlayState.CONTINUE;
        }));
        // Controllers that play only triggered one-shot animations and otherwise stop.
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP)
                .triggerableAnim("claw", CLAW)
                .triggerableAnim("shoot", SHOOT)
                .triggerableAnim("split", SPLIT));
        controllers.add(new AnimationController<>(this, "guard", 0, state -> PlayState.STOP)
                .triggerableAnim("wing_guard", WING_GUARD));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void m_7380_(CompoundTag output) {
        // Saves action state, split and echo links, dive, dash, escape data and summon slots;
        // attackCooldown, dashCooldown and melee shelter state are not saved.
        super.m_7380_(output);
        output.m_128405_("MonarchAction", action());
        output.m_128405_("ActionTicks", actionTicks); output.m_128405_("PhaseSeen", phaseSeen);
        output.m_128405_("Shots", shots); output.m_128405_("ShotCooldown", shotCooldown);
        output.m_128347_("FlightY", flightY); output.m_128379_("SplitOnce", splitOnce);
        output.m_128379_("EchoDefeated", echoDefeated);
        if (echoId != null) output.m_128359_("EchoId", echoId.toString());
        if (ownerId != null) output.m_128359_("MonarchOwner", ownerId.toString());
        output.m_128356_("EchoPosition", echoPosition.m_121878_());
        output.m_128347_("DiveX", committedDive.f_82479_); output.m_128347_("DiveY", committedDive.f_82480_); output.m_128347_("DiveZ", committedDive.f_82481_);
        output.m_128347_("DashX", dashVelocity.f_82479_); output.m_128347_("DashY", dashVelocity.f_82480_); output.m_128347_("DashZ", dashVelocity.f_82481_);
        output.m_128347_("SplitOriginX", splitOrigin.f_82479_); output.m_128347_("SplitOriginY", splitOrigin.f_82480_); output.m_128347_("SplitOriginZ", splitOrigin.f_82481_);
        output.m_128347_("SplitEndX", splitDestination.f_82479_); output.m_128347_("SplitEndY", splitDestination.f_82480_); output.m_128347_("SplitEndZ", splitDestination.f_82481_);
        output.m_128405_("EscapeStage", escapeStage); output.m_128405_("EscapeReturn", escapeReturnAction); output.m_128405_("EscapeCooldown", escapeCooldown);
        output.m_128347_("EscapeX", escapeLanding.f_82479_); output.m_128347_("EscapeY", escapeLanding.f_82480_); output.m_128347_("EscapeZ", escapeLanding.f_82481_);
        output.m_128347_("EscapeLift", escapeLiftY);
        // Summon slots are stored under indexed keys, with their count.
        output.m_128405_("SummonCount", summons.size());
        for (int i = 0; i < summons.size(); i++) {
            SummonSlot slot = summons.get(i);
            output.m_128359_("Summon" + i, slot.id.toString());
            output.m_128356_("SummonPos" + i, slot.pos.m_121878_());
            output.m_128379_("SummonPending" + i, slot.projectile);
        }
    }

    @Override
    public void m_7378_(CompoundTag input) {
        // Restores saved state after the base entity data, clamping counters to their valid
        // ranges.
        super.m_7378_(input);
        AttributeInstance movement = m_21051_(Attributes.f_22279_);
        // A stored base movement speed of exactly 0.31 is set back to MOVEMENT_SPEED; any other
        // value is kept.
        if (movement != null && Math.abs(movement.m_22115_() - 0.31D) < 0.000001D) {
            movement.m_22100_(MOVEMENT_SPEED);
        }
        // Without a saved action, the echo resumes MELEE and the primary OPENING_RISE.
        int restored = input.m_128441_("MonarchAction") ? input.m_128451_("MonarchAction")
                : isEcho() ? MELEE : OPENING_RISE;
        // super has already restored the no-gravity flag; capturing it before changeAction lets a
        // saved RANGED stay airborne as it was.
        boolean savedFlight = m_20068_();
        // Out-of-range ids load as MELEE.
        changeAction(restored >= OPENING_RISE && restored <= ESCAPE ? restored : MELEE);
        if (restored == RANGED) m_20242_(savedFlight);
        // actionTicks is set after changeAction, which zeroes it.
        actionTicks = Math.max(0, input.m_128441_("ActionTicks") ? input.m_128451_("ActionTicks") : 0);
        phaseSeen = Mth.m_14045_(input.m_128441_("PhaseSeen") ? input.m_128451_("PhaseSeen") : 0, 0, 4);
        shots = Mth.m_14045_(input.m_128441_("Shots") ? input.m_128451_("Shots") : 0, 0, 5);
        shotCooldown = input.m_128441_("ShotCooldown") ? input.m_128451_("ShotCooldown") : 0;
        // A missing flight height defaults to 10 above the loaded position.
        flightY = input.m_128441_("FlightY") ? input.m_128459_("FlightY") : m_20186_() + 10.0D;
        splitOnce = input.m_128441_("SplitOnce") ? input.m_128471_("SplitOnce") : false;
        echoDefeated = input.m_128441_("EchoDefeated") ? input.m_128471_("EchoDefeated") : false;
        // readUuid yields null for text that does not parse, leaving the link unset.
        echoId = readUuid(input.m_128441_("EchoId") ? input.m_128461_("EchoId") : "");
        ownerId = readUuid(input.m_128441_("MonarchOwner") ? input.m_128461_("MonarchOwner") : "");
        echoPosition = BlockPos.m_122022_(input.m_128441_("EchoPosition") ? input.m_128454_("EchoPosition") : 0L);
        committedDive = new Vec3(
                input.m_128441_("DiveX") ? input.m_128459_("DiveX") : m_20185_(),
                input.m_128441_("DiveY") ? input.m_128459_("DiveY") : m_20186_(),
                input.m_128441_("DiveZ") ? input.m_128459_("DiveZ") : m_20189_());
        dashVelocity = new Vec3(
                input.m_128441_("DashX") ? input.m_128459_("DashX") : 0.0D,
                input.m_128441_("DashY") ? input.m_128459_("DashY") : 0.0D,
                input.m_128441_("DashZ") ? input.m_128459_("DashZ") : 0.0D);
        splitOrigin = new Vec3(
                input.m_128441_("SplitOriginX") ? input.m_128459_("SplitOriginX") : m_20185_(),
                input.m_128441_("SplitOriginY") ? input.m_128459_("SplitOriginY") : m_20186_(),
                input.m_128441_("SplitOriginZ") ? input.m_128459_("SplitOriginZ") : m_20189_());
        splitDestination = new Vec3(
                input.m_128441_("SplitEndX") ? input.m_128459_("SplitEndX") : m_20185_(),
                input.m_128441_("SplitEndY") ? input.m_128459_("SplitEndY") : m_20186_(),
                input.m_128441_("SplitEndZ") ? input.m_128459_("SplitEndZ") : m_20189_());
        escapeStage = Mth.m_14045_(input.m_128441_("EscapeStage") ? input.m_128451_("EscapeStage") : 0, 0, 2);
        escapeReturnAction = (input.m_128441_("EscapeReturn") ? input.m_128451_("EscapeReturn") : MELEE) == RANGED ? RANGED : MELEE;
        escapeCooldown = Mth.m_14045_(input.m_128441_("EscapeCooldown") ? input.m_128451_("EscapeCooldown") : 0, 0, 160);
        escapeLanding = new Vec3(
                input.m_128441_("EscapeX") ? input.m_128459_("EscapeX") : m_20185_(),
                input.m_128441_("EscapeY") ? input.m_128459_("EscapeY") : m_20186_(),
                input.m_128441_("EscapeZ") ? input.m_128459_("EscapeZ") : m_20189_());
        escapeLiftY = input.m_128441_("EscapeLift") ? input.m_128459_("EscapeLift") : m_20186_();
        // Trap detection starts over from the loaded position.
        escapeProgress = null; stuckTicks = 0;
        summons.clear();
        // At most 8 slots load, and entries whose id does not parse are skipped.
        int count = Mth.m_14045_(input.m_128441_("SummonCount") ? input.m_128451_("SummonCount") : 0, 0, 8);
        for (int i = 0; i < count; i++) {
            UUID id = readUuid(input.m_128441_("Summon" + i) ? input.m_128461_("Summon" + i) : "");
            if (id != null) summons.add(new SummonSlot(id,
                    BlockPos.m_122022_(input.m_128441_("SummonPos" + i) ? input.m_128454_("SummonPos" + i) : 0L),
                    input.m_128441_("SummonPending" + i) && input.m_128471_("SummonPending" + i)));
        }
        // Linked entities get 60 ticks to load before they are counted as gone.
        loadGrace = 60;
    }

    private static UUID readUuid(String text) {
        // Returns null instead of throwing when the text is not a UUID.
        try { return UUID.fromString(text); } catch (IllegalArgumentException ignored) { return null; }
    }
}
