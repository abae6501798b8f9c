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
     * Returns null for other fluids, and callers skip those. Ichor is checked first, so it wins
     * even if it also carries the water tag.
     */
    public static ParticleOptions trailParticle(FluidState fluid) {
        if (fluid.getType() instanceof IchorFluid) {
            return (ParticleOptions) ModParticles.ICHOR_BUBBLE.get();
        }

        if (fluid.is(FluidTags.WATER)) {
            return ParticleTypes.BUBBLE;
        }

        if (fluid.is(FluidTags.LAVA)) {
            return ParticleTypes.LAVA;
        }

        return null;
    }

    /**
     * The same surface test as IchorRegeneration.isTouching, but for any entity and without
     * cauldrons. One mutable position is reused across the scan.
     */
    public static boolean isTouchingIchor(Entity entity) {
        AABB bounds = entity.getBoundingBox().inflate(0.001D);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = Mth.floor(bounds.minX); x <= Mth.floor(bounds.maxX); x++) {
            for (int y = Mth.floor(bounds.minY); y <= Mth.floor(bounds.maxY); y++) {
                for (int z = Mth.floor(bounds.minZ); z <= Mth.floor(bounds.maxZ); z++) {
                    pos.set(x, y, z);

                    if (!entity.level().isLoaded(pos)) {
                        continue;
                    }

                    FluidState fluid = entity.level().getFluidState(pos);
                    double surface = y + fluid.getHeight(entity.level(), pos);

                    if (fluid.getType() instanceof IchorFluid && bounds.minY < surface) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void spawnTrail(Entity projectile, Vec3 motion) {
        // Client only. Near-zero motion, below 1e-7 squared, draws nothing.
        if (!projectile.level().isClientSide || motion.lengthSqr() < 1.0E-7D) {
            return;
        }

        for (int step = 0; step < 4; step++) {
            // Samples the current position and points 0.25, 0.5 and 0.75 of this tick's motion
            // behind it.
            Vec3 sample = projectile.position().subtract(motion.scale(step * 0.25D));
            BlockPos pos = BlockPos.containing(sample);
            FluidState fluid = projectile.level().getFluidState(pos);

            if (fluid.isEmpty()
                    || sample.y >= pos.getY() + fluid.getHeight(projectile.level(), pos)) {
                continue;
            }

            ParticleOptions particle = trailParticle(fluid);
            if (particle == null) {
                continue;
            }

            // Lava particles are sparse and still; other trails follow the motion.
            if (particle == ParticleTypes.LAVA) {
                // Lava draws only at the current position, one tick in four.
                if (step == 0 && (projectile.tickCount & 3) == 0) {
                    projectile.level().addParticle(particle, sample.x, sample.y, sample.z, 0.0D, 0.0D, 0.0D);
                }
            } else {
                projectile.level().addParticle(
                        particle,
                        sample.x,
                        sample.y,
                        sample.z,
                        motion.x,
                        motion.y,
                        motion.z
                );
            }
        }
    }
}
