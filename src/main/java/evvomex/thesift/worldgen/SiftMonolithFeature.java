/*
 * Places one standing stone per chunk, at block 8, 8 of the chunk holding the feature origin,
 * rising from the highest surface block there. It is placed only when that block is Sift terrain,
 * no portal lies within 16, no camp lies within 8, and a 5 x 5 footprint can be reserved. After
 * the stone is built, its column from the surface to the top is passed to
 * SiftTerrainFeatureMemory.protectTerrain.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A standing stone of the biome's rock at the chunk centre: 6 to 10 tall, a 3 x 3 foot for its
 * lower third, on natural terrain away from portals and camps, in a reserved 5 x 5 footprint.
 */
public final class SiftMonolithFeature extends Feature<NoneFeatureConfiguration> {
    public SiftMonolithFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    /** Natural Sift ground: the two stones, the coral soils and the healthy sculk family. */
    public static boolean isSiftTerrain(BlockState state) {
        // The first matching block returns true; any other block, air included, gives false.
        for (Block block : new Block[] {ModBlocks.SIFTSLATE, ModBlocks.SOULSHALE, ModBlocks.CORAL_SOIL, ModBlocks.CORAL_GROWTH,
                ModBlocks.BRIGHT_CORAL_GROWTH, ModBlocks.SIFTSLATE_GROWTH, ModBlocks.HEALTHY_SCULK, ModBlocks.HEALTHY_SCULK_CARTILAGE,
                ModBlocks.HEALTHY_SCULK_PORES, ModBlocks.DRY_HEALTHY_SCULK, ModBlocks.DRY_HEALTHY_SCULK_GROWTH})
            if (state.m_60713_(block)) return true;
        return false;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        // & ~15 clears the low four bits, which rounds down to the chunk's first block even for
        // negatives: x = -5 gives -16, then +8 gives -8.
        int x = (context.m_159777_().m_123341_() & ~15) + 8, z = (context.m_159777_().m_123343_() & ~15) + 8;
        int y = SiftLandmarkTerrain.surfaceBlockY(level, x, z);
        if (y == Integer.MIN_VALUE) return false;
        BlockPos floor = new BlockPos(x, y, z);
        // The reservation comes last in the || chain, so it is only tried once the terrain, portal
        // and camp tests have passed.
        if (!isSiftTerrain(level.m_8055_(floor)) || SiftFeaturePlacementGuard.intersectsPortal(floor, 16)
                || SiftCampProtection.near(level, x, z, 8) || !SiftFeaturePlacementGuard.tryReserveSolid(x - 2, z - 2, x + 2, z + 2))
            return false;
        BlockState stone = SiftLandmarkTerrain.stoneForBiome(level.m_204166_(floor)).m_49966_();
        // nextInt(5) gives 0 to 4, so the height runs from 6 to 10.
        int height = 6 + random.m_188503_(5);
        for (int dy = 1; dy <= height; dy++)
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                // Only the centre column rises above the lower third, found by integer division:
                // with height 7 the 3 x 3 block fills dy 1 and 2, and dy 3 to 7 are one block
                // wide.
                if ((dx != 0 || dz != 0) && dy > height / 3) continue;
                level.m_7731_(floor.m_7918_(dx, dy, dz), stone, 2);
            }
        SiftTerrainFeatureMemory.protectTerrain(x, z, y, y + height);
        return true;
    }
}
