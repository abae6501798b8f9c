/*
 * Defines a hostile ranged mob that keeps its distance from enemies and spits an arcing projectile
 * at them, with GeckoLib models for walking, idling and spitting. RangedAttackGoal chooses when to
 * begin a spit. The per-tick update then fires the projectile six ticks later and ends the spit at
 * twelve, using the synced SPITTING flag that also drives the mouth animation and silences ambient
 * sounds. AvoidEnemyGoal ranks above RangedAttackGoal and cancels any spit when it starts, so
 * fleeing always interrupts an attack.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.item.ModItems;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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

/**
 * Raw Pollinator Drool attack mob.
 */
public final class PollinatorEntity extends Monster implements GeoEntity {
	public static final float MODEL_SCALE = 1.0F;
	public static final float WIDTH = 0.675F;
	public static final float HEIGHT = 1.4375F;
	public static final float EYE_HEIGHT = 1.25F;

	/**
	 * Synced flag so the client-side mouth controller and the ambient-sound choice both see the
	 * spit phase.
	 */
	private static final EntityDataAccessor<Boolean> SPITTING = SynchedEntityData.m_135353_(PollinatorEntity.class,
			EntityDataSerializers.f_135035_);

	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
	private static final RawAnimation SPIT = RawAnimation.begin().thenPlayAndHold("spit");
	private static final RawAnimation COMB_IDLE = RawAnimation.begin().thenLoop("comb_idle");
	private static final RawAnimation COMB_WALK = RawAnimation.begin().thenLoop("comb_walk");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Ticks since the current spit began; -1 means no spit is running, and the per-tick update
	 * returns early in that case.
	 */
	private int spitAge = -1;
	/**
	 * Game time when the spit began; spitAge is derived from it instead of being incremented, so
	 * the count is set by the game clock.
	 */
	private long spitStartedAt;
	private LivingEntity spitTarget;
	/**
	 * Set on the tick the projectile is fired so the exhale sound plays on the following tick.
	 */
	private boolean exhalePending;

	public PollinatorEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.f_21364_ = 7;
		this.m_274367_(MODEL_SCALE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 30.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22277_, 28.0D);
	}

	/**
	 * Uses the same placement rules as SeedlingEntity.
	 */
	public static boolean checkPollinatorSpawnRules(EntityType<PollinatorEntity> type, ServerLevelAccessor level,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
		return SeedlingEntity.checkSeedlingSpawnRules(type, level, reason, pos, random);
	}

	@SuppressWarnings("null")
	@Override
	public boolean m_6673_(DamageSource source) {
		// Drool damage is ignored, so the mob cannot be hurt by its own projectiles or those of
		// its kin.
		return SifterFamily.isDroolDamage(source) || super.m_6673_(source);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SPITTING, false);
	}

	@Override
	protected void m_8099_() {
		// Fleeing at priority 1 outranks the ranged attack at 2, so an enemy within 6 blocks takes
		// over movement before a shot is lined up.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new AvoidEnemyGoal());
		this.f_21345_.m_25352_(2, new RangedAttackGoal());
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
		this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Mob.class, 8.0F, 0.02F));
		this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
				target -> !SifterFamily.isDisguised(target)));
		this.f_21346_.m_25352_(3,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
						target -> SculkerFamily.isSifterEnemy(target)));
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		return this.m_9236_().m_46791_() != Difficulty.PEACEFUL && super.m_6779_(target);
	}

	@Override
	protected boolean m_8028_() {
		return false;
	}

	@Override
	public boolean m_6935_(Player player) {
		return this.m_9236_().m_46791_() != Difficulty.PEACEFUL;
	}

	@SuppressWarnings("null")
	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		return EYE_HEIGHT;
	}

	@Override
	protected BodyRotationControl m_7560_() {
		// Overrides body turning while standing still so the body eases toward the head instead of
		// holding its last facing.
		return new BodyRotationControl(this) {
			@Override
			public void m_8121_() {
				if (PollinatorEntity.this.m_20184_().m_165925_() > 1.0E-3D) {
					super.m_8121_();
				} else {
					// Moves the body yaw 35% of the way toward the head yaw each tick, for example
					// body 0 and head 40 gives 14.
					float yaw = Mth.m_14189_(0.35F, PollinatorEntity.this.f_20883_, PollinatorEntity.this.f_20885_);
					PollinatorEntity.this.m_146922_(yaw);
					PollinatorEntity.this.f_20883_ = yaw;
				}
				// Snaps the head back onto the body, so the head never leads the body once this
				// control has run.
				PollinatorEntity.this.f_20885_ = PollinatorEntity.this.f_20883_;
			}
		};
	}

	// === Spit State ===============================================================

	public boolean isSpitting() {
		return this.f_19804_.m_135370_(SPITTING);
	}

	/**
	 * Records the target and start time and raises the synced flag; the per-tick update below does
	 * the firing and ending.
	 */
	private void beginSpit(LivingEntity target) {
		this.spitTarget = target;
		this.spitAge = 0;
		this.spitStartedAt = this.m_9236_().m_46467_();
		this.f_19804_.m_135381_(SPITTING, true);
		this.m_5496_(ModSounds.POLLINATOR_INHALE, 0.9F, 1.0F);
	}

	private void cancelSpit() {
		this.spitAge = -1;
		this.spitTarget = null;
		this.f_19804_.m_135381_(SPITTING, false);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Spit timing, firing and cancelling happen only on the server; clients only read
		// SPITTING.
		if (!(this.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		if (!this.m_6084_()) {
			this.cancelSpit();
			this.exhalePending = false;
			return;
		}

		// Play the exhale one tick after the projectile actually leaves the mouth.
		if (this.exhalePending) {
			this.m_5496_(ModSounds.POLLINATOR_EXHALE, 0.9F, 1.0F);
			this.exhalePending = false;
		}

		if (level.m_46791_() == Difficulty.PEACEFUL) {
			this.m_6710_(null);
			this.m_21561_(false);
			this.cancelSpit();
			return;
		}

		if (this.spitAge < 0) {
			return;
		}

		// For example, a spit started at game time 1000 reads 6 at time 1006, which is the firing
		// tick.
		this.spitAge = (int) (level.m_46467_() - this.spitStartedAt);
		// A spit is dropped if the target dies, changes level, becomes unattackable or closes to
		// under 6 blocks (squared distance 36), which matches the retreat range in
		// RangedAttackGoal.
		if (this.spitTarget == null || !this.spitTarget.m_6084_()
				|| this.spitTarget.m_9236_() != this.m_9236_() || !m_6779_(this.spitTarget)
				|| this.m_20280_(this.spitTarget) < 36.0D) {
			this.cancelSpit();
			return;
		}

		// The projectile leaves six ticks into the spit; the spit ends after twelve ticks.
		if (this.spitAge == 6 && this.m_21574_().m_148306_(this.spitTarget)) {
			// Aims slightly above the target's feet.
			Vec3 aim = this.spitTarget.m_20182_().m_82520_(0.0D, 0.05D, 0.0D);
			// The flattened, normalised direction gives the horizontal offset so the projectile
			// spawns 0.44 blocks in front of the body at mouth height.
			Vec3 forward = aim.m_82546_(this.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
			PollinatorProjectileEntity projectile = new PollinatorProjectileEntity(ModEntities.POLLINATOR_PROJECTILE,
					level);
			projectile.m_5602_(this);
			projectile.m_6034_(this.m_20185_() + forward.f_82479_ * 0.44D, this.m_20186_() + 1.12D,
					this.m_20189_() + forward.f_82481_ * 0.44D);
			projectile.launchArc(aim);
			level.m_7967_(projectile);
			this.m_5496_(ModSounds.POLLINATOR_DROOL_FIRE, 1.0F, 0.95F + this.f_19796_.m_188501_() * 0.1F);
			this.exhalePending = true;
		}

		if (this.spitAge >= 12) {
			this.cancelSpit();
		}
	}

	// === Drops & Sounds ===========================================================

	@Override
	public int m_5792_() {
		// Returns 3 when standing in an overgrown biome and 4 everywhere else.
		return TheSiftDimension.isOvergrownBiome(this.m_9236_().m_204166_(this.m_20183_())) ? 3 : 4;
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean playerKill) {
		super.m_7472_(source, looting, playerKill);
		// The drop chance is 40% plus 20% per looting level, capped at 1, so looting 3 or more
		// always drops.
		if (this.f_19796_.m_188501_() < Math.min(1.0F, 0.4F + 0.2F * looting)) {
			// One or two items, plus a rounded random bonus only above looting 3; for example
			// looting 5 adds 0 to 2.
			int count = 1 + this.f_19796_.m_188503_(2) + Math.round(this.f_19796_.m_188501_()
					* Math.max(0, looting - 3));
			this.m_19983_(new ItemStack(ModItems.POLLINATOR_DROOL, count));
		}
	}

	@Override
	protected SoundEvent m_7515_() {
		// Returning null while spitting keeps ambient sounds from covering the inhale and exhale.
		if (this.isSpitting()) {
			return null;
		}
		if (this.m_20184_().m_165925_() > 1.0E-3D) {
			return ModSounds.POLLINATOR_RUN;
		}
		return this.m_5448_() != null && this.m_5448_().m_6084_()
				? ModSounds.POLLINATOR_AGGRESSIVE
				: ModSounds.POLLINATOR_AMBIENT;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return ModSounds.POLLINATOR_HURT;
	}

	@Override
	protected SoundEvent m_5592_() {
		return ModSounds.POLLINATOR_DEATH;
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState state) {
		this.m_5496_(ModSounds.POLLINATOR_STEP, 0.3F, 0.95F + this.f_19796_.m_188501_() * 0.1F);
	}

	// === AI Goals =================================================================

	private final class AvoidEnemyGoal extends AvoidEntityGoal<LivingEntity> {
		private AvoidEnemyGoal() {
			// Flees within 6 blocks, at 1.15 or 1.35 speed, from players that pass both mode
			// checks and are not disguised, unless that player is already the target. It also
			// flees from sifter enemies, in every case only if the mob could attack them.
			super(PollinatorEntity.this, LivingEntity.class, 6.0F, 1.15D, 1.35D,
					enemy -> ((enemy instanceof Player actualPlayer
							&& !actualPlayer.m_7500_() && !actualPlayer.m_5833_()
							&& (!SifterFamily.isDisguised(actualPlayer)
									|| PollinatorEntity.this.m_5448_() == actualPlayer))
							|| SculkerFamily.isSifterEnemy(enemy))
							&& PollinatorEntity.this.m_6779_(enemy));
		}

		@Override
		public void m_8056_() {
			// Cancels the spit before fleeing so a projectile is not fired during the retreat.
			PollinatorEntity.this.cancelSpit();
			super.m_8056_();
		}

		@Override
		public boolean m_8045_() {
			// Keeps fleeing only while the threat is alive, attackable and within 8 blocks
			// (squared distance 64).
			return this.f_25016_ != null && this.f_25016_.m_6084_()
					&& PollinatorEntity.this.m_6779_(this.f_25016_)
					&& PollinatorEntity.this.m_20280_(this.f_25016_) < 64.0D && super.m_8045_();
		}

		@Override
		public void m_8041_() {
			super.m_8041_();
			// Stops any leftover path once the retreat ends.
			this.f_25019_.m_26573_();
		}
	}

	private final class RangedAttackGoal extends Goal {
		private int nextShot;
		private int visibleTicks;

		private RangedAttackGoal() {
			// Claims both movement and look, so it cannot run alongside lower-priority strolling
			// or looking goals.
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = PollinatorEntity.this.m_5448_();
			return target != null && target.m_6084_() && PollinatorEntity.this.m_6779_(target);
		}

		@Override
		public boolean m_8045_() {
			return this.m_8036_();
		}

		@Override
		public boolean m_183429_() {
			// Runs its tick every game tick, so nextShot and visibleTicks count real ticks.
			return true;
		}

		@Override
		public void m_8056_() {
			// The first shot is delayed 12 ticks after the goal starts.
			this.nextShot = 12;
		}

		@Override
		public void m_8041_() {
			PollinatorEntity.this.m_21573_().m_26573_();
			PollinatorEntity.this.cancelSpit();
			this.visibleTicks = 0;
		}

		@Override
		public void m_8037_() {
			LivingEntity target = PollinatorEntity.this.m_5448_();
			if (target == null) {
				return;
			}

			double distance = PollinatorEntity.this.m_20280_(target);
			boolean visible = PollinatorEntity.this.m_21574_().m_148306_(target);
			// Counts consecutive ticks the target has been seen; any tick without sight resets it.
			this.visibleTicks = visible ? this.visibleTicks + 1 : 0;
			PollinatorEntity.this.m_21563_().m_24960_(target, 30.0F, 20.0F);
			if (--this.nextShot < 0) {
				this.nextShot = 0;
			}

			// Closer than 6 blocks the mob stands still and drops any spit, leaving retreat to
			// AvoidEnemyGoal.
			if (distance < 36.0D) {
				PollinatorEntity.this.cancelSpit();
				PollinatorEntity.this.m_21573_().m_26573_();
				return;
			}

			// Beyond 14 blocks (squared distance 196), or until the target has been seen for 8
			// ticks in a row, it walks toward the target instead of shooting.
			if (distance > 196.0D || this.visibleTicks < 8) {
				PollinatorEntity.this.m_21573_().m_5624_(target, 1.0D);
				return;
			}

			PollinatorEntity.this.m_21573_().m_26573_();
			if (!PollinatorEntity.this.isSpitting() && this.nextShot == 0 && visible) {
				double dx = target.m_20185_() - PollinatorEntity.this.m_20185_();
				double dz = target.m_20189_() - PollinatorEntity.this.m_20189_();
				// Converts the direction to the target into a yaw in degrees; a spit begins only
				// when the body faces within 25 degrees of it.
				float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
				if (Math.abs(Mth.m_14177_(yaw - PollinatorEntity.this.f_20883_)) <= 25.0F) {
					PollinatorEntity.this.beginSpit(target);
					// The cooldown after starting a spit is 50 to 70 ticks.
					this.nextShot = 50 + PollinatorEntity.this.f_19796_.m_188503_(21);
				}
			}
		}
	}

	// === Animation ================================================================

	@SuppressWarnings({ "unchecked", "null" })
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "body", 3, state -> {
			AnimationController<PollinatorEntity> controller = state.getController();
			boolean moving = PollinatorEntity.this.m_20184_().m_165925_() > 1.0E-3D;
			// Walking plays faster with horizontal speed, at 1 plus three times the speed, clamped
			// to 1.0 to 1.6.
			controller.setAnimationSpeed(moving
					? Mth.m_14008_(1.0D + PollinatorEntity.this.m_20184_().m_165924_() * 3.0D, 1.0D, 1.6D)
					: 1.0D);
			controller.setAnimation(moving ? WALK : IDLE);
			return PlayState.CONTINUE;
		}));

		controllers.add(new AnimationController<>(this, "mouth", 3, state -> {
			AnimationController<PollinatorEntity> controller = state.getController();
			if (PollinatorEntity.this.isSpitting()) {
				// A zero-length transition makes the mouth switch straight into the spit, which
				// then holds its last frame while SPITTING stays set.
				controller.transitionLength(0);
				controller.setAnimationSpeed(1.0D);
				controller.setAnimation(SPIT);
			} else {
				controller.transitionLength(3);
				boolean moving = PollinatorEntity.this.m_20184_().m_165925_() > 1.0E-3D;
				// Unlike the body controller, this mouth speed has no upper clamp.
				controller.setAnimationSpeed(
						moving ? 1.0D + PollinatorEntity.this.m_20184_().m_165924_() * 3.0D : 1.0D);
				controller.setAnimation(moving ? COMB_WALK : COMB_IDLE);
			}
			return PlayState.CONTINUE;
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
