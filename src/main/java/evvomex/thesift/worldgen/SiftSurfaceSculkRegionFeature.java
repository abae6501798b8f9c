/*
 * Places one sculk blob per selected 64-block cell. The cell's salt both selects the cell (only
 * remainder 0 of salt % 3) and fixes the blob centre. Only the chunk holding that centre column
 * writes, so each blob is placed once. The blob's outline depends only on the seed and its surface
 * centre, which is what gets recorded, so blobShape can rebuild the same predicate later.
 */
package evvomex.thesift.worldgen;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Surface sculk blobs: one blob in about one 64-block cell in three, centred by the seed, of
 * radius 6 to 10 with a wavy edge. The chunk holding the centre places the blob and records its
 * residents, who come later.
 */
public final class SiftSurfaceSculkRegionFeature extends Feature<NoneFeatureConfiguration> {
    public SiftSurfaceSculkRegionFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /** The centre of the cell's blob, at the recorded height. */
    public static BlockPos residentCenter(long seed, BlockPos pos) {
        int cellX = pos.m_123341_() >> 6, cellZ = pos.m_123343_() >> 6;
        long salt = cellSalt(seed, cellX, cellZ);
        // The offset 16 + (0 to 31) puts the centre 16 to 47 blocks into the cell. With a radius
        // of at most 10, the blob spans 6 to 57 and never crosses into the next cell. Example: x =
        // -10 lies in cell -1, so low bits 5 give -64 + 16 + 5 = -43.
        return new BlockPos((cellX << 6) + 16 + (int) (salt & 31), pos.m_123342_(), (cellZ << 6) + 16 + (int) (salt >>> 8 & 31));
    }

    /** Positions within the blob's wavy radius and 6 blocks of its centre's height. */
    public static Predicate<BlockPos> blobShape(long seed, BlockPos center) {
        long salt = SiftTerrainShapeNoise.hash(seed ^ center.m_121878_());
        return pos -> {
            double dx = pos.m_123341_() - center.m_123341_(), dz = pos.m_123343_() - center.m_123343_();
            // atan2 + PI runs from 0 to 2 PI; multiplied by 8 over scale 3, that gives about 17
            // lattice points around the edge. Noise in [-1, 1) keeps the radius from 6 up to just
            // under 10.
            double radius = 8 + 2 * SiftTerrainShapeNoise.noise(salt, (Math.atan2(dz, dx) + Math.PI) * 8, 3);
            return Math.abs(pos.m_123342_() - center.m_123342_()) <= 6 && dx * dx + dz * dz <= radius * radius;
        };
    }

    private static long cellSalt(long seed, int cellX, int cellZ) {
        return SiftTerrainShapeNoise.hash(seed ^ cellX * 0x2545f4914f6cdd1dL ^ cellZ * 0x9e3779b97f4a7c15L);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos origin = context.m_159777_();
        BlockPos column = residentCenter(level.m_7328_(), origin);
        // A negative salt leaves a negative remainder, which also fails the test, so only
        // remainder 0 places a blob. The chunk comparison shifts both sides by 4.
        if (cellSalt(level.m_7328_(), origin.m_123341_() >> 6, origin.m_123343_() >> 6) % 3 != 0
                || column.m_123341_() >> 4 != origin.m_123341_() >> 4 || column.m_123343_() >> 4 != origin.m_123343_() >> 4) return false;
        int y = SiftLandmarkTerrain.surfaceBlockY(level, column.m_123341_(), column.m_123343_());
        BlockPos center = new BlockPos(column.m_123341_(), y, column.m_123343_());
        if (y == Integer.MIN_VALUE || SiftSnowyPeakSurface.rejectsSculk(level, center)
                || SiftFeaturePlacementGuard.intersectsPortal(center, 16)) return false;
        Predicate<BlockPos> shape = blobShape(level.m_7328_(), center);
        boolean changed = false;
        // The 21 x 21 square covers the largest possible radius of 10.
        for (int x = center.m_123341_() - 10; x <= center.m_123341_() + 10; x++)
            for (int z = center.m_123343_() - 10; z <= center.m_123343_() + 10; z++) {
                int top = SiftLandmarkTerrain.surfaceBlockY(level, x, z);
                BlockPos pos = new BlockPos(x, top, z);
                if (top == Integer.MIN_VALUE || !shape.test(pos) || !level.m_180807_(pos)
                        || SiftFeaturePlacementGuard.protectsPortalTerrain(pos) || SiftCampProtection.protectsDecoration(pos)) continue;
                // The top surface block itself is replaced, not the block above it.
                level.m_7731_(pos, Blocks.f_220855_.m_49966_(), 2);
                changed = true;
            }
        // Residents are recorded only when at least one block was written.
        if (changed) SiftSculkBlobResidents.record(center);
        return changed;
    }
}
