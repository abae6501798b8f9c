/*
 * Digs small ichor ponds into SOULSHALE_CAVES floors on the calls where the first random draw is
 * zero. The entry method samples columns inside the chunk, walks each downward, and offers each
 * suitable floor to placePond. placePond first checks every cell of a lobed ellipse and writes
 * nothing if any cell fails. Only then does it reserve the area, write the liner, ichor and shore
 * cover, and record the cells with SiftTerrainFeatureMemory.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Occasional small ichor ponds sunk into soulshale cave floors. */
public final class SiftCaveIchorLakeFeature extends Feature<NoneFeatureConfiguration> {

    public SiftCaveIchorLakeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /**
     * Returns true as soon as one pond is written. A rejected pond writes nothing, so the scan
     * simply carries on lower in the same column and then in the other sampled columns.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        if (random.m_188503_(5) != 0)
            return false;

        // Masking with ~15 rounds down to the chunk corner, also for negatives: -5 & ~15 is -16
        // and 37 & ~15 is 32.
        int originX = origin.m_123341_() & ~15;
        int originZ = origin.m_123343_() & ~15;
        for (int attempt = 0; attempt < 16; attempt++) {
            int x = originX + 3 + random.m_188503_(10);
            int z = originZ + 3 + random.m_188503_(10);
            // Scanning starts 7 below SiftCaveHabitat.rockTop and never above 210. For example, a
            // rockTop of 150 starts at 143.
            int surface = Math.min(210, SiftCaveHabitat.rockTop(level, x, z) - 7);
            for (int y = surface; y >= 16; y--) {
                BlockPos floor = new BlockPos(x, y, z);
                if (!level.m_204166_(floor).m_203565_(TheSiftDimension.SOULSHALE_CAVES)
                        || (!level.m_8055_(floor).m_60713_(ModBlocks.SOULSHALE)
                        && !level.m_8055_(floor).m_60713_(ModBlocks.SOULSHALE_GROWTH)
                        && !level.m_8055_(floor).m_60713_(ModBlocks.DRY_HEALTHY_SCULK))
                        || !level.m_46859_(floor.m_6630_(2)))
                    continue;
                // Bounds come from the feature origin, not the floor, so every candidate pond in
                // this call is held to the same area.
                if (placePond(level, random, floor, SiftWorldgenBounds.aroundWithNeighbourMargin(origin)))
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs two passes over the 17 by 17 square around center. The first builds a Column per cell
     * and returns false on the first failing cell. The second writes blocks, but only after
     * tryReserveCarver succeeds. surfaceY, one below center, is the ichor surface.
     */
    private static boolean placePond(WorldGenLevel level, RandomSource random, BlockPos center,
                                     SiftWorldgenBounds bounds) {
        double radiusX = 4.0D + random.m_188500_() * 2.5D;
        double radiusZ = 3.5D + random.m_188500_() * 2.5D;
        double rotation = random.m_188500_() * Math.PI * 2.0D;
        List<Column> columns = new ArrayList<>();
        int surfaceY = center.m_123342_() - 1;
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                // normalized is the cell's elliptical distance, 1.0 on the ellipse with radii
                // radiusX and radiusZ. waviness bends that rim by up to 8 percent in three lobes,
                // turned by rotation. Cells up to 0.32 beyond the rim form the shore ring.
                double normalized = Math.sqrt(dx * dx / (radiusX * radiusX) + dz * dz / (radiusZ * radiusZ));
                double waviness = 1.0D + 0.08D * Math.sin(Math.atan2(dz, dx) * 3.0D + rotation);
                if (normalized > waviness + 0.32D)
                    continue;
                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                if (!bounds.contains(x, z) || SiftFeaturePlacementGuard.intersectsReservedLandmark(
                        new BlockPos(x, surfaceY, z), 1))
                    return false;
                int floorY = floorNear(level, x, z, center.m_123342_());
                // Ground must lie from surfaceY up to three above it, so no rim cell sits below
                // the ichor surface.
                if (floorY == Integer.MIN_VALUE || floorY < surfaceY || floorY > surfaceY + 3)
                    return false;
                boolean water = normalized < waviness;
                // Depth falls off from the middle. At normalized 0 it is 1 + (int) 2.2 = 3, so
                // bedY is surfaceY - 3. Halfway to the rim it is 1 + (int) 1.1 = 2. Shore cells
                // keep bedY at surfaceY.
                int bedY = surfaceY - (water ? 1 + (int) ((1.0D - normalized / waviness) * 2.2D) : 0);
                // Every block from two below the bed up to the floor must pass all checks, so the
                // pond only replaces unprotected ground.
                for (int y = bedY - 2; y <= floorY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.m_180807_(pos) || !SiftLandmarkTerrain.isGround(level.m_8055_(pos))
                            || !level.m_204166_(pos).m_203565_(TheSiftDimension.SOULSHALE_CAVES)
                            || !SiftCaveHabitat.underground(level, pos) || SiftTerrainFeatureMemory.isProtectedTerrain(x, y, z))
                        return false;
                }
                columns.add(new Column(x, z, floorY, bedY, water));
            }
        }
        if (!SiftFeaturePlacementGuard.tryReserveCarver(center.m_123341_() - 8, center.m_123343_() - 8,
                center.m_123341_() + 8, center.m_123343_() + 8))
            return false;
        int shoreChoice = random.m_188503_(4);
        for (Column column : columns) {
            SiftTerrainFeatureMemory.excludeRibs(column.x(), column.z(), column.bedY() - 2, column.floorY() + 3);
            SiftTerrainFeatureMemory.protectTerrain(column.x(), column.z(), column.bedY() - 2, column.floorY() + 3);
            // Writing starts one below the bed, so bedY - 1 and bedY stay soulshale and line the
            // basin.
            for (int y = column.bedY() - 1; y <= column.floorY(); y++) {
                BlockPos pos = new BlockPos(column.x(), y, column.z());
                BlockState state = ModBlocks.SOULSHALE.m_49966_();
                // Above the bed, water columns get ichor up to surfaceY and the Blocks.f_50016_
                // state from there to floorY, which cuts the bank down to the surface.
                if (column.water() && y > column.bedY()) {
                    state = y <= surfaceY ? ModFluids.ICHOR_BLOCK.get().m_49966_()
                            : Blocks.f_50016_.m_49966_();
                } else if (!column.water() && y == column.floorY() && shoreChoice != 0) {
                    boolean dry = shoreChoice == 2
                            || shoreChoice == 3 && Math.sin(Math.atan2(
                            column.z() - center.m_123343_(), column.x() - center.m_123341_()) + rotation) > 0.0D;
                    state = (dry ? ModBlocks.DRY_HEALTHY_SCULK : ModBlocks.SOULSHALE_GROWTH).m_49966_();
                }
                level.m_7731_(pos, state, 2);
            }
        }
        return true;
    }

    /**
     * Returns the highest of the five heights from originY + 2 down to originY - 2 whose block is
     * ground and whose five positions above all pass m_46859_. Returns Integer.MIN_VALUE if none
     * qualifies.
     */
    private static int floorNear(WorldGenLevel level, int x, int z, int originY) {
        for (int y = originY + 2; y >= originY - 2; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!SiftLandmarkTerrain.isGround(level.m_8055_(pos)))
                continue;
            boolean clear = true;
            for (int air = 1; air <= 5; air++) {
                if (!level.m_46859_(pos.m_6630_(air))) {
                    clear = false;
                    break;
                }
            }
            if (clear)
                return y;
        }
        return Integer.MIN_VALUE;
    }

    private record Column(int x, int z, int floorY, int bedY, boolean water) {}
}
