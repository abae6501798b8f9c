/*
 * Drives a projectile fired by a MonarchEntity in one of two kinds, chosen by entity type: a plain
 * one that explodes on any hit, and a summoning one that ignores entities and tries to spawn a
 * minion where it lands. Hit detection, lifetime checks and all outcomes run only on the server. A
 * summoning projectile that strikes a block's side, or finds no room for its minion, sets the
 * synced FALLING flag and keeps flying under extra downward pull until a later hit. Every
 * summoning outcome goes through finish, which reports the spawned minion, or null, back to the
 * owner by this projectile's UUID.
 */
package evvomex.thesift.entity;

import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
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

public final class MonarchProjectileEntity extends Projectile implements GeoEntity {
    public static final float MODEL_SCALE = 1.5F;
    /**
     * Synced so that clients also apply the falling pull in the tick method, which runs on both
     * sides.
     */
    private static final EntityDataAccessor<Boolean> FALLING =
            SynchedEntityData.m_135353_(MonarchProjectileEntity.class, EntityDataSerializers.f_135035_);
    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("spin");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts server ticks of flight; it is saved as FlightAge so a reloaded projectile keeps its
     * 300-tick limit.
     */
    private int age;

    public MonarchProjectileEntity(EntityType<? extends MonarchProjectileEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public boolean isSummoning() {
        return m_6095_() == ModEntities.MONARCH_SUMMON_PROJECTILE;
    }

    public boolean isFalling() {
        return f_19804_.m_135370_(FALLING);
    }

    public void launch(MonarchEntity owner, Vec3 target) {
        m_5602_(owner);
        // Direction toward the target, normalized, so speed is fixed at 0.7 for the summoning kind
        // and 0.9 for the plain kind, whatever the distance.
        m_20256_(target.m_82546_(m_20182_()).m_82541_().m_82490_(isSummoning() ? 0.7 : 0.9));
        m_5496_(ModSounds.MONARCH_PROJECTILE_LAUNCH, 1.0F, 0.68F);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(FALLING, false); }

    @Override
    protected boolean m_5603_(Entity target) {
        // The summoning kind rejects every entity, so it can only register block hits; the plain
        // kind also passes through any SculkerFamily member.
        return !isSummoning() && !SculkerFamily.contains(target) && super.m_5603_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() instanceof ServerLevel level) {
            // Expiry after 300 ticks, on peaceful, or when the owner has died goes through
            // finish(null), so a summoning owner still hears that no minion came.
            if (++age > 300 || m_9236_().m_46791_() == Difficulty.PEACEFUL
                    || m_19749_() instanceof MonarchEntity owner && !owner.m_6084_()) {
                finish(null);
                return;
            }

            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                m_6532_(hit);
                return;
            }

            if (age % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 1,
                        0.03, 0.03, 0.03, 0.0);
            }
        }

        m_146884_(m_20182_().m_82549_(m_20184_()));
        m_37283_();
        // Falling adds -0.045 to vertical speed each tick on top of the normal motion.
        if (isFalling()) m_20256_(m_20184_().m_82520_(0.0, -0.045, 0.0));
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Skips the client and an already removed projectile, so one projectile never resolves
        // twice.
        if (!(m_9236_() instanceof ServerLevel level) || m_213877_()) return;
        m_146884_(hit.m_82450_());
        // The plain kind explodes on block and entity hits alike; the summoning kind only reacts
        // to block hits.
        if (!isSummoning()) {
            explode(level);
        } else if (hit instanceof BlockHitResult blockHit) {
            if (blockHit.m_82434_() == Direction.UP) {
                summon(level, blockHit);
            } else {
                // Bounce off the side face with damped speed, then start falling
                Vec3 velocity = m_20184_();
                Direction face = blockHit.m_82434_();
                double x = face.m_122429_(), y = face.m_122430_(), z = face.m_122431_();
                double dot = velocity.f_82479_ * x + velocity.f_82480_ * y + velocity.f_82481_ * z;
                // Mirrors velocity about the face normal (v - 2(v·n)n), then keeps 35%. Example:
                // (0.9, 0, 0) into a face with normal (-1, 0, 0) gives dot -0.9 and reflected
                // (-0.315, 0, 0).
                Vec3 reflected = velocity.m_82546_(new Vec3(x, y, z).m_82490_(2.0 * dot)).m_82490_(0.35);
                // Vertical speed is capped at -0.12, so after the bounce it always heads down at
                // least that fast.
                m_20334_(reflected.f_82479_, Math.min(-0.12, reflected.f_82480_), reflected.f_82481_);
                // Moves it 0.06 out from the struck face along the normal.
                m_146884_(m_20182_().m_82520_(x * 0.06, y * 0.06, z * 0.06));
                f_19804_.m_135381_(FALLING, true);
                f_19812_ = f_19864_ = true;
            }
        }
    }

    private void summon(ServerLevel level, BlockHitResult hit) {
        // Picks STALKER or SCAVENGER with equal odds.
        Mob minion = (f_19796_.m_188499_() ? ModEntities.STALKER : ModEntities.SCAVENGER).m_20615_(level);
        if (minion == null) { finish(null); return; }
        Vec3 floor = hit.m_82450_().m_82520_(0.0, 0.03, 0.0);
        boolean placed = false;
        // Search square rings around the hit block for a free spot on solid ground
        for (int radius = 0; radius <= 3 && !placed; radius++) {
            for (int x = -radius; x <= radius && !placed; x++) {
                for (int z = -radius; z <= radius && !placed; z++) {
                    // Only the outer ring of each square is tested, since inner cells were tried
                    // at smaller radii. Example: at radius 2, cell (1, 0) is skipped. Across radii
                    // 0 to 3 that is 1 + 8 + 16 + 24 = 49 spots.
                    if (radius != 0 && Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    BlockPos support = hit.m_82425_().m_7918_(x, 0, z);
                    if (level.m_8055_(support).m_60783_(level, support, Direction.UP)) {
                        minion.m_6034_(floor.f_82479_ + x, floor.f_82480_, floor.f_82481_ + z);
                        // A spot counts only if the level check on the minion passes and the fluid
                        // at its block position is empty; otherwise the search goes on.
                        if (level.m_45786_(minion) && level.m_6425_(minion.m_20183_()).m_76178_()) {
                            placed = true;
                        }
                    }
                }
            }
        }
        // With no spot found the projectile is not finished: it hops up with a random sideways
        // speed in [-0.2, 0.2) and falls again, so a later top-face hit retries the summon.
        if (!placed) {
            m_146884_(floor.m_82520_(0.0, 0.08, 0.0));
            f_19804_.m_135381_(FALLING, true);
            m_20334_((f_19796_.m_188500_() - 0.5) * 0.4, 0.15, (f_19796_.m_188500_() - 0.5) * 0.4);
            f_19812_ = f_19864_ = true;
            return;
        }

        minion.m_21530_();
        if (m_19749_() instanceof MonarchEntity owner) {
            // Tags the minion with its owner's UUID and passes on the owner's current target, if
            // any.
            minion.m_20049_("the_sift.monarch_owner=" + owner.m_20148_());
            if (owner.m_5448_() != null) minion.m_6710_(owner.m_5448_());
        }
        // If adding the minion fails, the owner is told null and no burst plays.
        if (!level.m_7967_(minion)) { finish(null); return; }
        burst(level);
        finish(minion);
    }

    private void explode(ServerLevel level) {
        for (LivingEntity victim : level.m_6443_(LivingEntity.class,
                m_20191_().m_82400_(3.0), e -> e.m_6084_() && !SculkerFamily.contains(e))) {
            double distance = victim.m_20191_().m_82399_().m_82554_(m_20182_());
            if (distance <= 3.0 && clearPath(victim)) {
                // Damage falls off linearly from 12 at the centre to 4 at 3 blocks. Example: at
                // distance 1.5, 4 + 8 × 0.5 = 8.
                victim.m_6469_(m_269291_().m_269104_(this, m_19749_()), (float) (4.0 + 8.0 * (1.0 - distance / 3.0)));
                Vec3 away = victim.m_20182_().m_82546_(m_20182_());
                // Negated offset components, so the victim is pushed away from the blast point.
                victim.m_147240_(0.6, -away.f_82479_, -away.f_82481_);
            }
        }
        burst(level);
        finish(null);
    }

    private boolean clearPath(LivingEntity victim) {
        // The ray starts 0.08 behind the projectile along its flight direction, then must reach
        // the victim's box centre without meeting a block collider; fluids are ignored.
        Vec3 start = m_20182_().m_82546_(m_20184_().m_82541_().m_82490_(0.08));
        return m_9236_().m_45547_(new ClipContext(start, victim.m_20191_().m_82399_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    private void burst(ServerLevel level) {
        level.m_8767_(isSummoning() ? ParticleTypes.f_235900_ : ParticleTypes.f_123745_,
                m_20185_(), m_20186_() + 0.1, m_20189_(), 45, 0.5, 0.5, 0.5, 0.08);
        m_5496_(ModSounds.MONARCH_PROJECTILE_EXPLODE, 1.0F, 0.75F);
    }

    private void finish(Mob summoned) {
        // Only summoning projectiles report, and only while their owner is a MonarchEntity;
        // removal happens in every case.
        if (isSummoning() && m_19749_() instanceof MonarchEntity owner) owner.resolveSummon(m_20148_(), summoned);
        m_146870_();
    }

    @Override public void m_7380_(CompoundTag output) {
        super.m_7380_(output); output.m_128405_("FlightAge", age); output.m_128379_("Falling", isFalling());
    }
    @Override public void m_7378_(CompoundTag input) {
        // Missing keys load as age 0 and not falling.
        super.m_7378_(input); age = input.m_128441_("FlightAge") ? input.m_128451_("FlightAge") : 0;
        f_19804_.m_135381_(FALLING, input.m_128441_("Falling") && input.m_128471_("Falling"));
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller always plays the looping spin animation.
        controllers.add(new AnimationController<>(this, "spin", 0, state -> {
            state.getController().setAnimation(SPIN);
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
