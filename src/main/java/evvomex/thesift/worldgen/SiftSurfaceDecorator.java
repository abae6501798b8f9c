/*
 * Puts single plants on the block above a floor, drawing them from the
 * SiftPlantPatches.bonemealPalette of the floor block. decorate rolls a chance and honours
 * shelter, camp and portal protection. decorateCampGround and decorateLakeShore share the same
 * place step, which writes a plant only where it fits and can survive.
 */
package evvomex.thesift.worldgen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ground cover for open floors: one plant of the floor's own palette, the one bone meal uses.
 */
public final class SiftSurfaceDecorator {
    private SiftSurfaceDecorator() {
    }

    /**
     * Draws a plant with chance 0.3 x density. Shelters, protected camps and portal decks are left
     * bare.
     */
    public static boolean decorate(WorldGenLevel level, RandomSource random, BlockPos floor, float density) {
        BlockPos pos = floor.m_7494_();
        // A plant is drawn when nextFloat is below 0.3 x density: density 1 plants about 30% of
        // floors, and any density above about 3.33 plants all of them. The roll comes first, so it
        // is drawn even for floors that the protections then reject.
        if (random.m_188501_() >= 0.3F * density || SiftTerrainFeatureMemory.isShelter(pos)
                || SiftCampProtection.protectsDecoration(pos) || SiftFeaturePlacementGuard.protectsPortalTerrain(floor)) return false;
        Block[] palette = SiftPlantPatches.bonemealPalette(level.m_8055_(floor));
        return place(level, floor, palette[random.m_188503_(palette.length)]);
    }

    /** Camp soil lies inside the camp's own protection, so it is planted directly, one cell in two. */
    public static void decorateCampGround(WorldGenLevel level, RandomSource random, BlockPos surface) {
        Block[] palette = SiftPlantPatches.bonemealPalette(level.m_8055_(surface));
        if (random.m_188499_()) place(level, surface, palette[random.m_188503_(palette.length)]);
    }

    /** Up to flowers saucer blooms on lake-flower soil of the shore; the other shores get ground cover. */
    public static void decorateLakeShore(WorldGenLevel level, RandomSource random, List<BlockPos> shores, int flowers) {
        for (BlockPos shore : shores) {
            BlockState soil = level.m_8055_(shore);
            // The budget and soil tests come before nextInt(3), so the roll is only drawn for
            // eligible soil. A shore that fails, including one whose bloom could not be placed,
            // still gets an ordinary ground-cover roll at density 1.
            if (flowers > 0 && SiftFlowerPatchFeature.isLakeFlowerSoil(soil) && random.m_188503_(3) == 0
                    && place(level, shore, SiftFlowerPatchFeature.saucerBloom(random))) {
                // The habitat is recorded with the state actually written above the shore.
                SiftFlowerHabitat.record(level, shore.m_7494_(), level.m_8055_(shore.m_7494_()));
                flowers--;
            } else decorate(level, random, shore, 1F);
        }
    }

    private static boolean place(WorldGenLevel level, BlockPos floor, Block plant) {
        BlockPos pos = floor.m_7494_();
        BlockState state = plant.m_49966_();
        // Two-tall plants are refused because only one block is written. The target must also be
        // empty, writable in this generation region, and able to survive there.
        if (plant instanceof DoublePlantBlock || !level.m_46859_(pos) || !level.m_180807_(pos) || !state.m_60710_(level, pos)) return false;
        level.m_7731_(pos, state, 2);
        return true;
    }
}
