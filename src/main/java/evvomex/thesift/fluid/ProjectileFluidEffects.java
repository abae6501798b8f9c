/*
 * Helpers for projectiles in fluid. trailParticle picks a particle per fluid, and isTouchingIchor
 * tests an entity box against ichor. spawnTrail samples points behind a moving projectile and
 * emits the fluid's particle at those below a fluid surface. Fluids with no mapped particle give
 * no trail.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ProjectileFluidEffects {
    private ProjectileFluidEffects() {}

    /**
     * Ichor is checked before the tags, so it wins even if it also carries one of them. Null means
     * no trail.
     */
    public static ParticleOptions trailParticle(FluidState fluid) {
        if (fluid.m_76152_() instanceof IchorFluid) {
            return ModParticles.ICHOR_BUBBLE.get();
        }

        if (fluid.m_205070_(FluidTags.f_13131_)) {
            return ParticleTypes.f_123795_;
        }

        if (fluid.m_205070_(FluidTags.f_13132_)) {
            return ParticleTypes.f_123756_;
        }

        return null;
    }

    /**
     * Same fluid test as IchorRegeneration.isTouching without the cauldron case, reusing one
     * mutable position across the scan.
     */
    public static boolean isTouchingIchor(Entity entity) {
        AABB bounds = entity.m_20191_().m_82400_(0.001D);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = Mth.m_14107_(bounds.f_82288_); x <= Mth.m_14107_(bounds.f_82291_); x++) {
            for (int y = Mth.m_14107_(bounds.f_82289_); y <= Mth.m_14107_(bounds.f_82292_); y++) {
                for (int z = Mth.m_14107_(bounds.f_82290_); z <= Mth.m_14107_(bounds.f_82293_); z++) {
                    pos.m_122178_(x, y, z);

                    if (!entity.m_9236_().m_46749_(pos)) {
                        continue;
                    }

                    FluidState fluid = entity.m_9236_().m_6425_(pos);
                    double surface = y + fluid.m_76155_(entity.m_9236_(), pos);

                    // Counts only when the box bottom lies below y plus this fluid's height.
                    if (fluid.m_76152_() instanceof IchorFluid && bounds.f_82289_ < surface) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void spawnTrail(Entity projectile, Vec3 motion) {
        // Runs only where the level's f_46443_ flag is set, and skips near-zero motion.
        if (!projectile.m_9236_().f_46443_ || motion.m_82556_() < 1.0E-7D) {
            return;
        }

        for (int step = 0; step < 4; step++) {
            // Samples at 0, 0.25, 0.5 and 0.75 of the motion behind the current position. For
            // example, motion (0, -2, 0) from y 60 samples 60, 60.5, 61 and 61.5.
            Vec3 sample = projectile.m_20182_().m_82546_(motion.m_82490_(step * 0.25D));
            BlockPos pos = BlockPos.m_274446_(sample);
            FluidState fluid = projectile.m_9236_().m_6425_(pos);

            // Samples in an empty fluid state, or at or above the surface, give nothing.
            if (fluid.m_76178_()
                    || sample.f_82480_ >= pos.m_123342_() + fluid.m_76155_(projectile.m_9236_(), pos)) {
                continue;
            }

            ParticleOptions particle = trailParticle(fluid);
            if (particle == null) {
                continue;
            }

            // Lava particles are sparse and still; other trails follow the motion.
            if (particle == ParticleTypes.f_123756_) {
                // Only the newest sample emits, and only when f_19797_ is a multiple of 4.
                if (step == 0 && (projectile.f_19797_ & 3) == 0) {
                    projectile.m_9236_().m_7106_(particle, sample.f_82479_, sample.f_82480_, sample.f_82481_, 0.0D, 0.0D, 0.0D);
                }
            } else {
                // Other trails take the projectile's motion as the particle velocity.
                projectile.m_9236_().m_7106_(
                        particle,
                        sample.f_82479_,
                        sample.f_82480_,
                        sample.f_82481_,
                        motion.f_82479_,
                        motion.f_82480_,
                        motion.f_82481_
                );
            }
        }
    }
}
