package evvomex.thesift.fluid;

import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * Ambient soul particles for ichor source blocks.
 */
public final class IchorSoulAmbient {
    private IchorSoulAmbient() {}

    public static void animate(Level level, BlockPos pos, FluidState fluid, RandomSource random) {
        // Only sources with air directly above emit.
        if (!fluid.isSource() || !level.getBlockState(pos.above()).isAir()) {
            return;
        }

        double surface = pos.getY() + fluid.getHeight(level, pos);

        // Roughly 1 in 48 ticks, 0.10 to 0.60 below the surface, within the middle half along z.
        if (random.nextInt(48) == 0) {
            level.addParticle(
                    (ParticleOptions) ModParticles.ICHOR_SOUL_SURFACE.get(),
                    pos.getX() + random.nextDouble(),
                    surface - 0.10D - random.nextDouble() * 0.50D,
                    pos.getZ() + 0.25D + random.nextDouble() * 0.50D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }

        if (random.nextInt(18) == 0 && canRise(level, pos)) {
            level.addParticle(
                    (ParticleOptions) ModParticles.ICHOR_SOUL_RISING.get(),
                    pos.getX() + 0.2D + random.nextDouble() * 0.6D,
                    surface + 0.05D,
                    pos.getZ() + 0.2D + random.nextDouble() * 0.6D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    public static boolean canRise(Level level, BlockPos pos) {
        // Something non-air sits higher in the column than just above the fluid.
        boolean covered = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, pos).getY() > pos.getY() + 1;

        // Open-sky ichor only releases souls during soul night. Covered ichor releases them at any
        // time.
        if (!covered && !isSoulNight(level)) {
            return false;
        }

        // The column needs 12 clear blocks, so any cover must be higher than that.
        for (int y = 1; y <= 12; y++) {
            if (!level.getBlockState(pos.above(y)).isAir()) {
                return false;
            }
        }

        return true;
    }

    public static boolean isSoulNight(Level level) {
        if (level.dimension() == Level.NETHER || level.dimension() == Level.END) {
            return true;
        }

        if (level.dimension().equals(TheSiftDimension.LEVEL_KEY)) {
            return SiftTides.nightBlend(level.getDayTime()) >= 0.5F;
        }

        // floorMod keeps negative day times in 0..23999. Dimensions other than these four never
        // have soul night.
        long time = Math.floorMod(level.getDayTime(), 24_000L);
        return level.dimension() == Level.OVERWORLD && time >= 13_000L && time < 23_000L;
    }
}
