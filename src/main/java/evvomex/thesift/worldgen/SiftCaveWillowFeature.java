/*
 * Grows at most one overgrown willow on open lush cave floor, only on calls where the first draw
 * is zero. Up to 24 columns inside the chunk are scanned downward from a capped surface for a root
 * that passes m_46859_ above a lush, broad, unprotected floor. The root also needs a clear 5 by 5
 * by 10 space. OvergrownWillowTreeFeature.placeAt gets the root and the bounds around the origin,
 * and its first success ends the call.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Occasional overgrown willow trees on broad, open lush cave floors. */
public final class SiftCaveWillowFeature extends Feature<NoneFeatureConfiguration> {

    public SiftCaveWillowFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        if (random.m_188503_(4) != 0) return false;

        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(origin);
        int chunkX = origin.m_123341_() & ~15, chunkZ = origin.m_123343_() & ~15;
        for (int attempt = 0; attempt < 24; attempt++) {
            int x = chunkX + 2 + random.m_188503_(12), z = chunkZ + 2 + random.m_188503_(12);
            int surface = Math.min(210, Math.min(SiftCaveHabitat.rockTop(level, x, z) + 1,
                    SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1));
            for (int y = surface; y >= 16; y--) {
                BlockPos root = new BlockPos(x, y, z);
                if (!level.m_46859_(root) || !SiftCaveHabitat.lush(level, root.m_7495_())
                        || !SiftCaveHabitat.broadFloor(level, root.m_7495_())
                        || SiftTerrainFeatureMemory.isProtectedTerrain(x, y - 1, z)) continue;
                boolean open = true;
                // The break only leaves the dz loop. The open test in the dy and dx loop
                // conditions stops the rest, so one blocked cell out of the 250 ends the check.
                for (int dy = 0; dy < 10 && open; dy++)
                    for (int dx = -2; dx <= 2 && open; dx++)
                        for (int dz = -2; dz <= 2; dz++)
                            if (!level.m_46859_(root.m_7918_(dx, dy, dz))) {
                                open = false; break;
                            }
                // If placeAt refuses a root, the scan continues lower in the same column.
                if (open && OvergrownWillowTreeFeature.placeAt(level, random, root, bounds, false)) return true;
            }
        }
        return false;
    }
}
