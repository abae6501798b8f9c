/*
 * Flies a lobbed glob along a gravity arc and turns it into a short-lived lingering cloud where it
 * lands. Launch code calls launchArc, and setPlayerThrown for player throws. Each tick then tests
 * the path for a hit before moving, and applies fluid drag and gravity. A hit on a block's top
 * face lands the glob. Any other hit knocks it downward so a later tick can land it. Landing runs
 * on both sides: the server spawns the cloud, sound and particles and then discards the glob,
 * while the client only hides its copy and shows a particle ring.
 */
package evvomex.thesift.entity;

import evvomex.thesift.fluid.ProjectileFluidEffects;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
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

public final class PollinatorProjectileEntity extends Projectile implements GeoEntity {

    public static final double GRAVITY = 0.045;
    public  static final double PLAYER_GRAVITY = 0.05;

    /**
     * Synced so client and server tick with the same damping and gravity; it is also saved to NBT.
     */
    private static final EntityDataAccessor<Boolean> PLAYER_THROWN =
            SynchedEntityData.m_135353_( PollinatorProjectileEntity.class, EntityDataSerializers.f_135035_ );

    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop( "spin" );

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache( this );
    /**
     * Set by an entity hit so canHitEntity rejects every later entity and the glob drops to the
     * ground.
     */
    private boolean hitEntity;
    /**
     * Client-only, not saved: freezes ticking once the local copy has landed, until the server
     * discards it.
     */
    private boolean clientLanded;

    public PollinatorProjectileEntity( EntityType<? extends PollinatorProjectileEntity> type, Level level ) {
        super( type, level );
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_( PLAYER_THROWN, false );
    }

    public void setPlayerThrown() {
        this.f_19804_.m_135381_( PLAYER_THROWN, true );
    }

    // Flight time is clamped to 16-32 ticks; the vertical speed offsets gravity over that time.
    public void launchArc( Vec3 target ) {
        // With no drag, height after n ticks is n*vy - GRAVITY*n(n-1)/2, so vy = dy/n +
        // GRAVITY*(n-1)/2. Horizontal distance 10 gives 20 ticks and vy = dy/20 + 0.4275; 4 gives
        // 8, raised to 16; 20 gives 40, capped at 32. Player throws use stronger gravity and 0.99
        // drag, so they miss the target.
        Vec3 delta = target.m_82546_( this.m_20182_() );
        double airTicks = Math.max( 16.0, Math.min( 32.0, delta.m_165924_() / 0.5 ) );

        this.m_20334_(
                delta.f_82479_ / airTicks,
                delta.f_82480_ / airTicks + GRAVITY * (airTicks - 1.0) * 0.5,
                delta.f_82481_ / airTicks );
    }

    @Override
    protected boolean m_5603_( Entity entity ) {
        // Sifter-family entities are never hit, so these globs pass through their own kind.
        return !this.hitEntity
                && !SifterFamily.isMember( entity )
                && super.m_5603_( entity );
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if ( this.clientLanded ) return;

        // The glob is discarded on peaceful only when the server-side owner is a PollinatorEntity;
        // player throws are unaffected.
        if ( this.m_9236_() instanceof ServerLevel && this.m_19749_() instanceof PollinatorEntity ) {
            if ( this.m_9236_().m_46791_() == Difficulty.PEACEFUL ) {
                this.m_146870_();
                return;
            }
        }

        Vec3 motion = this.m_20184_();
        // The sweep uses the motion from before this tick's move. On a hit, the step and this
        // tick's gravity are skipped.
        HitResult hit = ProjectileUtil.m_278158_( this, this::m_5603_ );
        if ( hit.m_6662_() != HitResult.Type.MISS ) {
            this.m_6532_( hit );
            return;
        }

        this.m_146884_( this.m_20182_().m_82549_( motion ) );
        this.m_37283_();

        boolean thrown = this.f_19804_.m_135370_( PLAYER_THROWN );
        FluidState fluid = this.m_9236_().m_6425_( this.m_20183_() );
        // Counts as submerged only when the glob's Y is below the fluid surface inside its block,
        // not merely inside a fluid block.
        boolean submerged = !fluid.m_76178_()
                && this.m_20186_() < this.m_20183_().m_123342_() + fluid.m_76155_( this.m_9236_(), this.m_20183_() );
        double damping = submerged ? 0.60 : ( thrown ? 0.99 : 1.0 );

        if ( submerged ) ProjectileFluidEffects.spawnTrail( this, motion );
        this.m_20256_(
                motion.m_82490_( damping ).m_82520_( 0.0, thrown ? -PLAYER_GRAVITY : -GRAVITY, 0.0 ) );

        // Ticks always time out at 200 on the server, even if the glob never lands.
        if ( this.m_9236_() instanceof ServerLevel && this.f_19797_ >= 200 ) this.m_146870_();
    }

    @Override
    protected void m_6532_( HitResult hit ) {
        Vec3 contact = hit.m_82450_();

        if ( hit instanceof BlockHitResult blockHit ) {
            // Only a top-face hit lands the glob. The 0.015 lift keeps the cloud and particles
            // just above the surface.
            if ( blockHit.m_82434_() == Direction.UP ) {
                this.land( contact.m_82520_( 0.0, 0.015, 0.0 ) );
                return;
            }
            // Side and bottom hits push the glob 0.03 out along the face normal so it does not sit
            // inside the block.
            contact = contact.m_82549_( Vec3.m_82528_( blockHit.m_82434_().m_122436_() ).m_82490_( 0.03 ) );
        } else {
            this.hitEntity = true;
        }

        this.m_146884_( contact );
        Vec3 velocity = this.m_20184_();
        // Keeps 20% of horizontal speed and forces at least 0.08 downward speed. A glob hitting a
        // wall or entity slides down instead of bouncing.
        this.m_20334_( velocity.f_82479_ * 0.20, Math.min( -0.08, velocity.f_82480_ ), velocity.f_82481_ * 0.20 );
        // Marks the changed velocity so the server sends it to clients.
        this.f_19812_ = true;
        this.f_19864_ = true;
        this.m_37283_();
    }

    private void land( Vec3 pos ) {
        // Guards against a second landing on the same glob.
        if ( this.m_213877_() || this.clientLanded ) return;
        this.m_146884_( pos );

        if ( this.m_9236_() instanceof ServerLevel level ) {
            AreaEffectCloud cloud = new AreaEffectCloud( level, pos.f_82479_, pos.f_82480_, pos.f_82481_ );
            if ( this.m_19749_() instanceof LivingEntity owner ) cloud.m_19718_( owner );
            cloud.m_19724_( ModParticles.POLLINATOR_DROOL.get() );
            // Radius 1.75 with no growth or shrink; 60 sets how long the cloud lingers, in ticks.
            cloud.m_19712_( 1.75F );
            cloud.m_19732_( 0.0F );
            cloud.m_19738_( 0.0F );
            cloud.m_146785_( 0 );
            cloud.m_19740_( 0 );
            cloud.m_19734_( 60 );
            cloud.m_19716_( new MobEffectInstance( MobEffects.f_19602_, 1, 1 ) );
            level.m_7967_( cloud );

            // Sounds use the player category for player-owned globs and the hostile category
            // otherwise.
            level.m_6263_( null, pos.f_82479_, pos.f_82480_, pos.f_82481_, ModSounds.POLLINATOR_DROOL_EXPLOSION,
                    this.m_19749_() instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE, 1.0F, 1.0F );
            level.m_8767_( ModParticles.POLLINATOR_DROOL.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    24, 0.6, 0.015, 0.6, 0.03 );
            level.m_6263_( null, pos.f_82479_, pos.f_82480_, pos.f_82481_, ModSounds.POLLINATOR_DROOL_LAND,
                    this.m_19749_() instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE, 1.0F, 1.0F );

            // Server copy ends here; the return keeps the client-only branch below from running.
            this.m_146870_();
            return;
        }

        this.clientLanded = true;
        // The client copy is stopped and hidden so it doesn't keep flying before the server's
        // removal arrives.
        this.m_20256_( Vec3.f_82478_ );
        this.m_6842_( true );
        emitLandingParticles( pos );
    }

    private void emitLandingParticles( Vec3 pos ) {
        for ( int i = 0; i < 24; i++ ) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // Taking the square root of a uniform value spreads points evenly over a disk of
            // radius 1.75, matching the cloud radius.
            double radius = Math.sqrt( this.f_19796_.m_188500_() ) * 1.75;
            this.m_9236_().m_7106_(
                    ModParticles.POLLINATOR_DROOL.get(),
                    pos.f_82479_ + Math.cos( angle ) * radius,
                    pos.f_82480_,
                    pos.f_82481_ + Math.sin( angle ) * radius,
                    ( this.f_19796_.m_188500_() - 0.5 ) * 0.15,
                    0.01,
                    ( this.f_19796_.m_188500_() - 0.5 ) * 0.15 );
        }
    }

    @Override
    protected void m_7380_( CompoundTag tag ) {
        super.m_7380_( tag );
        tag.m_128379_( "PlayerThrown", this.f_19804_.m_135370_( PLAYER_THROWN ) );
        tag.m_128379_( "HitEntity", this.hitEntity );
    }

    @Override
    protected void m_7378_( CompoundTag tag ) {
        super.m_7378_( tag );
        // Either the PlayerThrown key or the Straight key restores the thrown flag.
        this.f_19804_.m_135381_( PLAYER_THROWN, tag.m_128471_( "PlayerThrown" ) || tag.m_128471_( "Straight" ) );
        this.hitEntity = tag.m_128471_( "HitEntity" );
    }

    @Override
    public void registerControllers( AnimatableManager.ControllerRegistrar controllers ) {
        // One controller loops the spin animation for the glob's whole life, with no transition
        // ticks.
        controllers.add( new AnimationController<>( this, "spin", 0, state -> {
            state.getController().setAnimation( SPIN );
            return PlayState.CONTINUE;
        } ) );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
