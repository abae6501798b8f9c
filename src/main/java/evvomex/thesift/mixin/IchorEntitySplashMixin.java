/*
 * Two injections into `Entity.doWaterSplashEffect` share per-entity state. The head hook scans
 * blocks around a slightly adjusted hitbox and records in `theSift$ichorSplash` and
 * `theSift$splashSurface` whether Ichor was found and its highest surface. The wrap around each
 * `Level.addParticle` call then reads those fields to swap particle types and heights. The head
 * hook resets both fields on every call, so a result from an earlier splash is never reused.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.entity.ScavengerEntity;
import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When an entity splashes into Ichor, the blocks around its hitbox are sampled for Ichor
 * and its surface height, and the water splash and bubble particles are swapped for Ichor
 * ones placed at that surface. Scavengers get a narrower, calmer splash.
 */
@Mixin(Entity.class)
public abstract class IchorEntitySplashMixin {

    @Unique
    private boolean theSift$ichorSplash;

    @Unique
    private double theSift$splashSurface;

    @Inject(method = "doWaterSplashEffect", at = @At("HEAD"), require = 1)
    private void theSift$findSplashFluid(CallbackInfo ci) {
        Entity entity = (Entity) (Object) this;
        Level level = entity.m_9236_();
        AABB box = entity.m_20191_().m_82406_(0.001);

        theSift$ichorSplash = false;
        // The surface falls back to the entity's `m_20186_` value, and `Math.max` below can only
        // raise it, never lower it.
        theSift$splashSurface = entity.m_20186_();

        // The lower corner is shifted 0.05 down along the box's `f_82289_` bound, matching the
        // same offset in the surface test below.
        for (BlockPos pos : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_ - 0.05, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            // Positions failing `m_46805_` are skipped before any fluid is read.
            if (!level.m_46805_(pos)) continue;
            FluidState fluid = level.m_6425_(pos);
            // The surface is the block's y plus the fluid height at `pos`; for example, a block at
            // y 63 with height 0.875 gives 63.875.
            double surface = pos.m_123342_() + fluid.m_76155_(level, pos);
            // Only `IchorFluid` counts, and its top must lie above the lowered bound, so Ichor
            // whose top sits more than 0.05 below that bound is ignored.
            if (fluid.m_76152_() instanceof IchorFluid && surface > box.f_82289_ - 0.05) {
                theSift$ichorSplash = true;
                theSift$splashSurface = Math.max(theSift$splashSurface, surface);
            }
        }
    }

    /**
     * `require = 2` demands at least two matching `addParticle` calls in `doWaterSplashEffect`,
     * otherwise mixin loading fails.
     */
    @WrapOperation(
            method = "doWaterSplashEffect",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V"),
            require = 2)
    private void theSift$fluidSplash(Level level, ParticleOptions particle, double x, double y, double z,
                                     double xd, double yd, double zd, Operation<Void> original) {
        Entity entity = (Entity) (Object) this;
        if (theSift$ichorSplash) {
            // Only `ParticleTypes.f_123795_` and `f_123769_` are replaced; any other particle
            // keeps its type and y even in Ichor.
            boolean bubble = particle.m_6012_() == ParticleTypes.f_123795_;
            if (bubble || particle.m_6012_() == ParticleTypes.f_123769_) {
                particle = bubble ? ModParticles.ICHOR_BUBBLE.get() : ModParticles.ICHOR_SPLASH.get();
                // Bubbles start just below the surface, splashes just above it.
                y = theSift$splashSurface + (bubble ? -0.04 : 0.03);
            }
        }
        // This damping applies to scavengers in any fluid, not only Ichor, and runs after the
        // swap. Example: with `m_20185_` at 10, a particle at x 11 moves to 10.4, and xd 0.5
        // becomes 0.175.
        if (entity instanceof ScavengerEntity) {
            // Pull particles toward the scavenger and damp their horizontal speed.
            x = entity.m_20185_() + (x - entity.m_20185_()) * 0.4;
            z = entity.m_20189_() + (z - entity.m_20189_()) * 0.4;
            xd *= 0.35;
            zd *= 0.35;
        }
        // Calling `original` keeps the `addParticle` call in place with the possibly changed
        // arguments, so other wrappers of the same call still run.
        original.call(level, particle, x, y, z, xd, yd, zd);
    }
}
