/*
 * Defines a breedable ground creature for the Sift dimension that wanders, follows and breeds on a
 * tagged food item, and now and then walks up to a nearby living creature to lick it. The inner
 * lick goal sets a synced licking flag, and the animation controller reads it to choose between
 * lick, walk and idle loops. A custom look control turns the whole body only while standing still,
 * and a custom ground navigation widens waypoint acceptance for the wide body. One shared
 * game-time stamp, seeded in the constructor and moved forward by the lick goal, limits how often
 * licking is tried.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;
import java.util.List;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SlabberEntity extends Animal implements GeoEntity {

    /**
     * Item tag that drives both the tempt goal and the breeding-food check, so changing it changes
     * both.
     */
    public static final TagKey<Item> FOOD = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("the_sift", "slabber_food"));

    public static final float MODEL_SCALE = 1f;
    public static final float WIDTH = 1.5f;
    public static final float HEIGHT = 1.6875f;
    public static final float EYE_HEIGHT = 1.3125f;

    /**
     * Synced so clients can pick the lick animation from state that only the server-side lick goal
     * writes.
     */
    private static final EntityDataAccessor<Boolean> DATA_LICKING = SynchedEntityData.m_135353_(SlabberEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation LICK = RawAnimation.begin().thenLoop("lick");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Game time before which the lick goal will not search; it is set 100 to 240 ticks ahead at
     * construction, 40 to 100 after each search and 240 to 600 after each lick attempt ends.
     */
    private long nextSocialTick;

    public SlabberEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
        f_21365_ = new LookControl(this) {
            @Override
            public void m_8128_() {
                // Only turns the body toward the look target while standing still;
                // pitch stays level and the head always follows the body.
                if (f_186068_ > 0) {
                    f_186068_--;
                    // The body only turns while navigation is idle and no move is pending, and
                    // each turn step is capped at 10 degrees, so a target 45 degrees away takes
                    // five ticks even when a caller asks for a faster turn.
                    if (m_21573_().m_26571_() && !m_21566_().m_24995_()) {
                        m_180896_().ifPresent(yaw -> SlabberEntity.this.m_146922_(
                                m_24956_(SlabberEntity.this.m_146908_(), yaw, Math.min(f_24938_, 10f))
                        ));
                    }
                }
                // Runs every tick, even with no look target, so pitch is always flat and the head
                // yaw never drifts from the body.
                SlabberEntity.this.m_146926_(0f);
                SlabberEntity.this.f_20885_ = SlabberEntity.this.m_146908_();
            }
        };
        m_21573_().m_7008_(true);
        m_274367_(1f);
        // nextInt(141) yields 0 to 140, so the first lick search comes 100 to 240 ticks after
        // creation.
        nextSocialTick = level.m_46467_() + 100L + f_19796_.m_188503_(141);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22277_, 16);
    }

    public static boolean checkSlabberSpawnRules(final EntityType<SlabberEntity> slabber, final ServerLevelAccessor level, final MobSpawnType reason, final BlockPos pos, final RandomSource random) {
        final BlockPos floorPos = pos.m_7495_();
        final BlockState floor = level.m_8055_(floorPos);
        // Only natural spawns consult the blob check; other spawn reasons go straight to the
        // shared rules below.
        if (reason == MobSpawnType.NATURAL && SiftSculkBlobResidents.blocksNaturalSpawn(level, pos)) {
            return false;
        }
        // Besides the dimension and base mob checks, the floor must have a sturdy top face and be
        // either a block the seedling accepts or one of the four listed blocks.
        return level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                && Mob.m_217057_(slabber, level, reason, pos, random)
                && floor.m_60783_(level, floorPos, Direction.UP)
                && (SeedlingEntity.canSpawnOn(floor)
                || floor.m_60713_(Blocks.f_220855_)
                || floor.m_60713_(Blocks.f_50453_)
                || floor.m_60713_(ModBlocks.ICHOR_SNOW_BLOCK)
                || floor.m_60713_(ModBlocks.SIFT_RUBBLE));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The licking flag starts false, so isLicking can be read before the lick goal has ever
        // run.
        f_19804_.m_135372_(DATA_LICKING, false);
    }

    @Override
    public int m_8085_() { return 0; }

    @Override
    protected PathNavigation m_6037_(final Level level) { return new SlabberNavigation(this, level); }

    // Advances to the next node within a width-scaled horizontal radius and a tolerant vertical window.
    private static final class SlabberNavigation extends GroundPathNavigation {
        SlabberNavigation(final SlabberEntity mob, final Level level) { super(mob, level); }
        /**
         * Each waypoint is accepted when the mob is within a radius of it on both horizontal axes
         * and the vertical window holds; the radius is half the width clamped to 0.3 to 0.55, so
         * the 1.5-wide body gets 0.55.
         */
        @Override protected void m_7636_() {
            final Vec3 position = m_7475_();
            final Vec3 waypoint = f_26496_.m_77380_(f_26494_);
            f_26505_ = Math.max(0.3f, Math.min(0.55f, f_26494_.m_20205_() * 0.5f));
            // Rise is the mob's height above the waypoint, so a waypoint up to 0.65 above, or up
            // to the larger of 1.25 and the step height plus 0.25 below, still counts as reached.
            final double rise = f_26494_.m_20186_() - waypoint.f_82480_;
            if (Math.abs(f_26494_.m_20185_() - waypoint.f_82479_) <= f_26505_
                    && Math.abs(f_26494_.m_20189_() - waypoint.f_82481_) <= f_26505_
                    && rise > -0.65 && rise < Math.max(1.25, f_26494_.m_274421_() + 0.25)) {
                f_26496_.m_77374_();
            }
            m_6481_(position);
        }
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.5));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0));
        f_21345_.m_25352_(3, new TemptGoal(this, 1.1, Ingredient.m_204132_(FOOD), false));
        // The lick goal ranks below panic, breeding and tempting but above following a parent and
        // strolling, and its move and look flags let it displace the lower goals.
        f_21345_.m_25352_(4, new LickGoal());
        f_21345_.m_25352_(5, new FollowParentGoal(this, 1.05));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 7f));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Mob.class, 6f, 0.02f));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    public AgeableMob m_142606_(final ServerLevel level, final AgeableMob partner) {
        // The offspring is always a fresh Slabber whatever the partner.
        return ModEntities.SLABBER.m_20615_(level);
    }

    @Override
    public boolean m_6898_(final ItemStack stack) { return stack.m_204117_(FOOD); }

    @Override
    public int m_5792_() { return 4; }

    public boolean isLicking() { return f_19804_.m_135370_(DATA_LICKING); }

    public boolean canLick(final LivingEntity target) {
        // Rejects itself, other Slabbers, targets in another level or more than 1.25 blocks apart
        // vertically, and several state checks on either the target or this mob.
        if (target == this || target instanceof SlabberEntity || !target.m_6084_()
                || target.m_5833_() || target.m_9236_() != m_9236_() || m_27593_() || m_6060_()
                || target.m_20145_() || Math.abs(target.m_20186_() - m_20186_()) > 1.25)
            return false;
        // While this mob has a recorded attacker, it licks nothing for 200 ticks from that
        // attacker's timestamp.
        if (m_21188_() != null && f_19797_ - m_21213_() < 200) return false;
        // Mobs targeting this one, or hurt by it within 200 ticks, are also rejected.
        if (target instanceof Mob mob && (mob.m_5448_() == this || mob.m_5912_()
                || mob.m_21188_() == this && mob.f_19797_ - mob.m_21213_() < 200)) return false;
        return target != m_21188_() || f_19797_ - m_21213_() >= 200;
    }

    private double lickReach(final LivingEntity target) {
        // Reach is a body term, halved for a baby, plus half the target's width plus 0.5; an adult
        // licking a 0.6-wide target gets 1.35 + 0.3 + 0.5 = 2.15, compared as 4.6225 against
        // squared distance.
        return 1.35 * (m_6162_() ? 0.5 : 1.0) + target.m_20205_() * 0.5 + 0.5;
    }

    @Override
    protected SoundEvent m_7515_() { return ModSounds.SLABBER_AMBIENT; }
    @Override
    protected SoundEvent m_7975_(final DamageSource damage) { return ModSounds.SLABBER_HURT; }
    @Override
    protected SoundEvent m_5592_() { return ModSounds.SLABBER_DEATH; }
    @Override
    protected void m_7355_(final BlockPos pos, final BlockState state) { m_5496_(ModSounds.SLABBER_STEP, 0.15f, 1f); }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // Licking takes precedence over moving, and the 5 is the tick count for blending between
        // loops.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            final AnimationController<SlabberEntity> controller = state.getController();
            if (isLicking()) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(LICK);
            } else if (state.isMoving()) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(WALK);
            } else {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(IDLE);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    /**
     * Holds per-attempt state: the chosen recipient, a precomputed path, and counters for total
     * ticks, facing contact ticks and repath spacing.
     */
    private final class LickGoal extends Goal {
        private LivingEntity recipient;
        private Path approach;
        private int elapsed;
        private int contactTicks;
        private int repathTicks;

        LickGoal() { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override
        public boolean m_183429_() { return true; }

        @Override
        public boolean m_8036_() {
            // Early refusals leave the timestamp untouched; once past them, the timestamp is moved
            // 40 to 100 ticks ahead whether or not a recipient is found, so failed searches do not
            // repeat every tick.
            if (m_9236_().m_46467_() < nextSocialTick
                    || m_20159_() || m_21523_() || m_27593_()
                    || m_21188_() != null && f_19797_ - m_21213_() < 200) return false;
            nextSocialTick = m_9236_().m_46467_() + 40L + f_19796_.m_188503_(61);
            // Candidates lie within 6 blocks horizontally and 1.25 vertically of the bounding box
            // and already pass canLick.
            final List<LivingEntity> nearby = m_9236_().m_6443_(
                    LivingEntity.class, m_20191_().m_82377_(6.0, 1.25, 6.0), SlabberEntity.this::canLick
            );
            // Candidates are drawn at random without replacement; one is taken if it is visible
            // and either already within reach or has a path that reaches it.
            while (!nearby.isEmpty()) {
                final LivingEntity candidate = nearby.remove(f_19796_.m_188503_(nearby.size()));
                if (!m_21574_().m_148306_(candidate)) continue;
                final double reach = lickReach(candidate);
                final Path path = SlabberEntity.this.m_21573_().m_6570_(candidate, 0);
                if (m_20280_(candidate) > reach * reach && (path == null || !path.m_77403_())) continue;
                recipient = candidate;
                // The path is kept so starting can reuse it without another pathfinding call.
                approach = path;
                return true;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            repathTicks = 0;
            contactTicks = 0;
            elapsed = 0;
            final double reach = lickReach(recipient);
            // Walks only when starting out of reach; otherwise the tick method handles facing in
            // place.
            if (approach != null && m_20280_(recipient) > reach * reach)
                SlabberEntity.this.m_21573_().m_26536_(approach, 0.95);
        }

        @Override
        public boolean m_8045_() {
            // An attempt ends after 160 ticks, after 56 ticks of facing contact, beyond 8 blocks
            // (64 squared), or when the recipient is no longer lickable or visible.
            return recipient != null && canLick(recipient) && elapsed < 160
                    && contactTicks < 56 && m_20280_(recipient) < 64.0
                    && m_21574_().m_148306_(recipient);
        }

        @Override
        public void m_8037_() {
            ++elapsed;
            // Aims at 45 percent of the recipient's height, capped at 1.15 blocks above its feet.
            m_21563_().m_24950_(recipient.m_20185_(),
                    recipient.m_20186_() + Math.min(recipient.m_20206_() * 0.45, 1.15),
                    recipient.m_20189_(), 25f, 15f);
            final double reach = lickReach(recipient);
            if (m_20280_(recipient) <= reach * reach) {
                SlabberEntity.this.m_21573_().m_26573_();
                // Converts the offset to yaw by subtracting 90 from the atan2 angle; a recipient
                // straight along positive z gives atan2 of 90, so yaw 0.
                final float facing = (float)(Math.atan2(
                        recipient.m_20189_() - SlabberEntity.this.m_20189_(),
                        recipient.m_20185_() - SlabberEntity.this.m_20185_()
                ) * 180.0 / Math.PI) - 90f;
                // Only a wrapped yaw gap of at most 20 degrees counts as facing, so the lick
                // animation waits until the body has turned.
                final boolean facingRecipient = Math.abs(Mth.m_14177_(facing - SlabberEntity.this.m_146908_())) <= 20f;
                f_19804_.m_135381_(DATA_LICKING, facingRecipient);
                // Contact ticks grow only while facing, and the advancement goes to a server
                // player only on the first of them in each attempt.
                if (facingRecipient && ++contactTicks == 1
                        && recipient instanceof ServerPlayer player) {
                    ModAdvancements.award(player, "the_sift/awkward_moment");
                }
            } else {
                f_19804_.m_135381_(DATA_LICKING, false);
                // Out of reach, the path is recomputed every 10 ticks so a moving recipient is
                // followed without pathfinding each tick.
                if (++repathTicks >= 10) {
                    repathTicks = 0;
                    SlabberEntity.this.m_21573_().m_5624_(recipient, 0.95);
                }
            }
        }

        @Override
        public void m_8041_() {
            // Clearing the flag here keeps the lick animation from sticking when the goal ends
            // early.
            f_19804_.m_135381_(DATA_LICKING, false);
            SlabberEntity.this.m_21573_().m_26573_();
            recipient = null;
            approach = null;
            // Each ended attempt imposes the longer 240 to 600 tick wait before the next search.
            nextSocialTick = m_9236_().m_46467_() + 240L + f_19796_.m_188503_(361);
        }
    }
}
