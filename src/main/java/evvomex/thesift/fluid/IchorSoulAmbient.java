/*
 * Spawns ambient soul particles over ichor. animate gives a 1 in 48 chance of a soul just below
 * the surface and a 1 in 18 chance of a rising soul, the latter only where canRise allows. canRise
 * needs twelve open blocks above the fluid and either a roof over it or a soul night from
 * isSoulNight.
 */
package evvomex.thesift.fluid;

import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.SiftTides;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public final class IchorSoulAmbient {
    private IchorSoulAmbient() {}

    public static void animate(Level level, BlockPos pos, FluidState fluid, RandomSource random) {
        // Only fluid states passing m_76170_ with an open block directly above get particles.
        if (!fluid.m_76170_() || !level.m_8055_(pos.m_7494_()).m_60795_()) {
            return;
        }

        double surface = pos.m_123342_() + fluid.m_76155_(level, pos);

        // Surface souls spread across the full x span, the middle half in z, and 0.10 to 0.60
        // below the surface.
        if (random.m_188503_(48) == 0) {
            level.m_7106_(
                    ModParticles.ICHOR_SOUL_SURFACE.get(),
                    pos.m_123341_() + random.m_188500_(),
                    surface - 0.10D - random.m_188500_() * 0.50D,
                    pos.m_123343_() + 0.25D + random.m_188500_() * 0.50D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }

        if (random.m_188503_(18) == 0 && canRise(level, pos)) {
            level.m_7106_(
                    ModParticles.ICHOR_SOUL_RISING.get(),
                    pos.m_123341_() + 0.2D + random.m_188500_() * 0.6D,
                    surface + 0.05D,
                    pos.m_123343_() + 0.2D + random.m_188500_() * 0.6D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    public static boolean canRise(Level level, BlockPos pos) {
        // Covered means the WORLD_SURFACE height is more than one above the fluid block, for
        // example height 70 over fluid at 68.
        boolean covered = level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos).m_123342_() > pos.m_123342_() + 1;

        if (!covered && !isSoulNight(level)) {
            return false;
        }

        // A single blocked position among the twelve above stops the rising soul.
        for (int y = 1; y <= 12; y++) {
            if (!level.m_8055_(pos.m_6630_(y)).m_60795_()) {
                return false;
            }
        }

        return true;
    }

    public static boolean isSoulNight(Level level) {
        // These two dimensions always count as night.
        if (level.m_46472_() == Level.f_46429_ || level.m_46472_() == Level.f_46430_) {
            return true;
        }

        if (level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            return SiftTides.nightBlend(level.m_46468_()) >= 0.5F;
        }

        // floorMod keeps negative times in 0..23999. For example, 37000 becomes 13000, the first
        // night tick, while 23000 already counts as day.
        long time = Math.floorMod(level.m_46468_(), 24_000L);
        return level.m_46472_() == Level.f_46428_ && time >= 13_000L && time < 23_000L;
    }
}
