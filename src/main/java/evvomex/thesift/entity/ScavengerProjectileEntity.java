/*
 * A GeckoLib-animated projectile that homes on one living victim and bursts on contact or when it
 * takes damage. launch records the owner and victim and sets an initial motion toward the victim,
 * scaled by 0.22. On the server, each m_8119_ call does several things in turn. It restores the
 * victim from its saved UUID when needed and discards the shot once the victim no longer
 * qualifies. It then blends the motion toward the victim's box and tests for a hit. Hits go to
 * m_6532_, which damages only non-sculker living victims. targetId and age are saved, so homing
 * continues after a reload.
 */
package evvomex.thesift.entity;

import java.util.UUID;

import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ScavengerProjectileEntity extends Projectile implements GeoEntity {
    public static final float DAMAGE = 6.0F;

    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("spin");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * targetId is the only form of the victim that is written to disk; target is a cached
     * reference that m_8119_ rebuilds from targetId after loading.
     */
    private UUID targetId;
    private LivingEntity target;
    /**
     * Counts server-side m_8119_ calls; every third value emits a trail particle and going past
     * 200 ends the shot.
     */
    private int age;

    public ScavengerProjectileEntity(EntityType<? extends ScavengerProjectileEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /**
     * Without this call target and targetId stay null, so m_8119_ skips homing but still tests for
     * hits and moves by the current motion.
     */
    public void launch(LivingEntity owner, LivingEntity victim) {
        m_5602_(owner);
        this.target = victim;
        this.targetId = victim.m_20148_();
        Vec3 launch = victim.m_146892_().m_82546_(m_20182_()).m_82541_().m_82490_(0.22D);
        m_20256_(launch);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Sculker-family entities are rejected before the inherited check, and m_8119_ passes this
        // same predicate to the hit test, so the shot passes through its own kind.
        return !SculkerFamily.contains(entity) && super.m_5603_(entity);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Clients only advance position by the current motion; expiry, homing and hits are decided
        // on the server alone.
        if (!(m_9236_() instanceof ServerLevel server)) {
            m_146884_(m_20182_().m_82549_(m_20184_()));
            m_37283_();
            return;
        }
        // Because of the pre-increment, age first exceeds 200 on the 201st call, so a shot lasts
        // at most 200 server calls.
        if (++age > 200 || m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            m_146870_();
            return;
        }
        // After a load target is null while targetId is set; the lookup retries on every call
        // until the victim is found in this level.
        if (target == null && targetId != null && server.m_8791_(targetId) instanceof LivingEntity living) {
            target = living;
        }
        // The shot is discarded, not sent flying on, once the victim fails m_6084_, passes
        // m_5833_, is in another level, joins the sculker family, or is a player passing m_7500_.
        if (target != null && (!target.m_6084_() || target.m_5833_() || target.m_9236_() != m_9236_()
                || SculkerFamily.contains(target) || target instanceof Player player && player.m_7500_())) {
            m_146870_();
            return;
        }
        if (target != null) {
            // Blend: new motion = 0.86 × current + 0.14 × a 0.32-scaled vector toward the box
            // centre. For example, an aligned 0.22 launch gives 0.86×0.22 + 0.14×0.32 ≈ 0.234, so
            // the speed creeps toward 0.32 while the direction turns gradually.
            Vec3 desired = target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(0.32D);
            m_20256_(m_20184_().m_82490_(0.86D).m_82549_(desired.m_82490_(0.14D)));
            f_19812_ = true;
            f_19864_ = true;
        }
        // Hit detection runs before the move, and a non-MISS result hands off to m_6532_ and skips
        // the move for this call.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            return;
        }
        if (age % 3 == 0) {
            server.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 1, 0.025D, 0.025D, 0.025D, 0.0D);
        }
        m_146884_(m_20182_().m_82549_(m_20184_()));
        m_37283_();
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // The m_213877_ guard stops a shot already ended this call from damaging or bursting a
        // second time.
        if (!(m_9236_() instanceof ServerLevel server) || m_213877_()) {
            return;
        }
        m_146884_(hit.m_82450_());
        // Only living, non-sculker entities take DAMAGE (6.0); block hits and other entities still
        // get the burst and sound.
        if (hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity victim
                && !SculkerFamily.contains(victim)) {
            // The damage source names this projectile and m_19749_, which holds the owner set in
            // launch.
            victim.m_6469_(m_269291_().m_269104_(this, m_19749_()), DAMAGE);
        }
        server.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 24, 0.3D, 0.3D, 0.3D, 0.045D);
        m_5496_(ModSounds.SCAVENGER_PROJECTILE_EXPLODE, 0.8F, 1.1F);
        m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any damage that m_6673_ does not filter ends the shot with a smaller burst (12 particles
        // instead of 24) and harms no one.
        if (m_213877_() || m_6673_(source)) {
            return false;
        }
        if (m_9236_() instanceof ServerLevel particlesLevel) {
            particlesLevel.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(),
                    12, 0.12D, 0.12D, 0.12D, 0.02D);
        }
        m_5496_(ModSounds.SCAVENGER_PROJECTILE_EXPLODE, 0.8F, 1.1F);
        m_146870_();
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag output) {
        super.m_7380_(output);
        if (targetId != null) {
            // Stored as a string and left out when null; m_7378_ reads a missing key as an empty
            // string.
            output.m_128359_("HomingTarget", targetId.toString());
        }
        output.m_128405_("FlightAge", age);
    }

    @Override
    protected void m_7378_(CompoundTag input) {
        super.m_7378_(input);
        String saved = input.m_128461_("HomingTarget");
        try {
            // An empty or malformed string clears targetId instead of failing the load.
            targetId = saved.isEmpty() ? null : UUID.fromString(saved);
        } catch (IllegalArgumentException ignored) {
            targetId = null;
        }
        age = input.m_128451_("FlightAge");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One looping spin animation with zero transition plays whatever the entity's state.
        controllers.add(new AnimationController<>(this, "spin", 0, state -> {
            state.getController().setAnimation(SPIN);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
