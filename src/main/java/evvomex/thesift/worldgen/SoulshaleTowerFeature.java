/*
 * Places a three-block soulshale pillar with a loot chest under it and three to five single
 * polished soulshale blocks on nearby ground, only in the Sift dimension. The placement method
 * moves the origin to a point near the centre of its 16-block cell and picks a base height in that
 * column. It then runs every check before writing any block: clear space, natural ground around
 * the chest, the portal, landmark and camp distances, enough decoration spots, and a solid area
 * reservation. The helpers share one natural-ground test and one clear-column test, so the base,
 * the chest site and the decorations agree on what counts as ground.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Small soulshale pillar over a buried loot chest, with a few polished soulshale
 * blocks scattered on the ground around it.
 */
public final class SoulshaleTowerFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Radius of the circle searched for decorations, and half-width of the square that is reserved
     * and checked against portals, landmarks and camps.
     */
    private static final int RADIUS = 8;

    public SoulshaleTowerFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        if (!level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            return false;
        }
        // Masking with ~15 snaps to the 16-block cell, and adding 7 or 8 lands near its centre;
        // e.g. x = 37 gives 32, then 39 or 40, and x = -5 gives -16, then -9 or -8.
        int x = origin.m_123341_() & ~15;
        int z = origin.m_123343_() & ~15;
        x += 7 + random.m_188503_(2);
        z += 7 + random.m_188503_(2);
        BlockPos base = findBase(level, random, x, z);
        // Every rejection here comes before any block is written, so a false return at this point
        // leaves the world unchanged.
        if (base == null || !clearColumn(level, base, 3)
                || !buriedChestSite(level, base.m_7495_())
                || !level.m_180807_(base.m_7495_())
                || SiftFeaturePlacementGuard.intersectsPortal(base, RADIUS)
                || SiftFeaturePlacementGuard.intersectsReservedLandmark(base, RADIUS)
                || SiftCampProtection.near(level, x, z, RADIUS)) {
            return false;
        }

        // The feature needs exactly this many decorations, three to five; if too few spots
        // qualify, it is dropped rather than placed in part.
        int decorationTarget = 3 + random.m_188503_(3);
        List<BlockPos> offsets = new ArrayList<>();
        // Gathers every column offset inside the circle except the centre; with a radius of 8 that
        // is 196 offsets.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                int horizontalDistance = dx * dx + dz * dz;
                if (horizontalDistance > 0 && horizontalDistance <= RADIUS * RADIUS) {
                    offsets.add(new BlockPos(dx, 0, dz));
                }
            }
        }

        List<BlockPos> decorations = new ArrayList<>();
        // Each try removes its offset, so no spot is tested twice, and the loop ends once the
        // target is met or the list is empty.
        while (!offsets.isEmpty() && decorations.size() < decorationTarget) {
            BlockPos offset = offsets.remove(random.m_188503_(offsets.size()));
            BlockPos placement = nearbyGround(level,
                    x + offset.m_123341_(), base.m_123342_(), z + offset.m_123343_());
            // A decoration is kept only if its ground is within four blocks of the base height, up
            // or down, and the block there is clear.
            if (placement != null && Math.abs(placement.m_123342_() - base.m_123342_()) <= 4
                    && clearColumn(level, placement, 1)) {
                decorations.add(placement);
            }
        }
        if (decorations.size() != decorationTarget) {
            return false;
        }
        // The reservation is tried only after all local checks pass, so an area is never reserved
        // for a site that has already failed.
        if (!SiftFeaturePlacementGuard.tryReserveSolid(
                x - RADIUS, z - RADIUS, x + RADIUS, z + RADIUS)) {
            return false;
        }

        BlockPos chestPos = base.m_7495_();
        BlockState buriedBlock = level.m_8055_(chestPos);
        Direction facing = Direction.m_122407_(random.m_188503_(4));
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, facing), 2);
        // If no chest block entity appears at the spot, the block that was there before is put
        // back and the feature reports failure.
        if (!(level.m_7702_(chestPos) instanceof ChestBlockEntity chest)) {
            level.m_7731_(chestPos, buriedBlock, 2);
            return false;
        }
        chest.m_59626_(new ResourceLocation("the_sift", "chests/soulshale_tower"),
                random.m_188505_());

        // The pillar is polished, polished, then chiseled on top; the protected range runs from
        // the chest one block below the base up to the top block two above it.
        level.m_7731_(base, ModBlocks.POLISHED_SOULSHALE.m_49966_(), 2);
        level.m_7731_(base.m_7494_(), ModBlocks.POLISHED_SOULSHALE.m_49966_(), 2);
        level.m_7731_(base.m_6630_(2), ModBlocks.CHISELED_SOULSHALE.m_49966_(), 2);
        protect(base, -1, 2);
        for (BlockPos decoration : decorations) {
            level.m_7731_(decoration, ModBlocks.POLISHED_SOULSHALE.m_49966_(), 2);
            BlockPos above = decoration.m_7494_();
            var state = level.m_8055_(above);
            // The block above a decoration is removed only if it is non-air, replaceable, free of
            // fluid and fails its placement check at that spot.
            if (!state.m_60795_() && state.m_247087_()
                    && state.m_60819_().m_76178_()
                    && !state.m_60710_(level, above)
                    && level.m_180807_(above)) {
                level.m_7731_(above, Blocks.f_50016_.m_49966_(), 2);
            }
            protect(decoration, 0, 0);
        }
        return true;
    }

    /**
     * Records the column at pos from pos.y + bottom up to pos.y + top, both offsets included, in
     * the shared terrain memory.
     */
    private static void protect(BlockPos pos, int bottom, int top) {
        SiftTerrainFeatureMemory.protectTerrain(pos.m_123341_(), pos.m_123343_(),
                pos.m_123342_() + bottom, pos.m_123342_() + top);
    }

    /**
     * Checks height blocks starting at base and going up; each must pass the level's position
     * check, hold no fluid, be air or replaceable, and have no block entity. A height of 0 passes.
     */
    private static boolean clearColumn(WorldGenLevel level, BlockPos base, int height) {
        for (int dy = 0; dy < height; dy++) {
            BlockPos pos = base.m_6630_(dy);
            var state = level.m_8055_(pos);
            if (!level.m_180807_(pos) || !state.m_60819_().m_76178_()
                    || (!state.m_60795_() && !state.m_247087_())
                    || level.m_7702_(pos) != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans down from the surface height, capped three below the build limit so the pillar fits,
     * and stops just above the bottom limit plus two. With three qualifying heights, the third
     * replaces the choice with odds 1/3 and the second with odds 1/2, which gives each height 1/3.
     * Returns null when none qualify.
     */
    private static BlockPos findBase(WorldGenLevel level, RandomSource random, int x, int z) {
        int top = Math.min(level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z),
                level.m_151558_() - 3);
        int candidates = 0;
        BlockPos selected = null;
        // Picks one qualifying height uniformly at random in a single pass.
        for (int y = top; y > level.m_141937_() + 2; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (naturalGround(level, pos.m_7495_())
                    && buriedChestSite(level, pos.m_7495_())
                    && clearColumn(level, pos, 3)) {
                candidates++;
                if (random.m_188503_(candidates) == 0) {
                    selected = pos;
                }
            }
        }
        return selected;
    }

    /**
     * Tries centerY, then +1, -1, +2, -2 and so on up to ±4; the first hit wins, so the higher
     * spot is preferred at equal distance, and distance 0 is tried only once.
     */
    private static BlockPos nearbyGround(WorldGenLevel level, int x, int centerY, int z) {
        for (int distance = 0; distance <= 4; distance++) {
            for (int direction : new int[] {1, -1}) {
                if (distance == 0 && direction == -1) {
                    continue;
                }
                BlockPos pos = new BlockPos(x, centerY + distance * direction, z);
                if (pos.m_123342_() > level.m_141937_() && pos.m_123342_() < level.m_151558_()
                        && naturalGround(level, pos.m_7495_())
                        && clearColumn(level, pos, 1)) {
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * The block under pos and its four horizontal neighbours must all be natural ground, so the
     * chest is enclosed on five sides; pos itself is not tested here.
     */
    private static boolean buriedChestSite(WorldGenLevel level, BlockPos pos) {
        if (!naturalGround(level, pos.m_7495_())) {
            return false;
        }
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (!naturalGround(level, pos.m_121945_(direction))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ground is one of the listed Sift terrain blocks, passes the face check on its upward side,
     * holds no fluid and has no block entity.
     */
    private static boolean naturalGround(WorldGenLevel level, BlockPos pos) {
        var state = level.m_8055_(pos);
        return (SiftMonolithFeature.isSiftTerrain(state)
                || state.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || state.m_60713_(ModBlocks.ICHOR_SNOW_BLOCK)
                || state.m_60713_(Blocks.f_220855_))
                && state.m_60783_(level, pos, Direction.UP)
                && state.m_60819_().m_76178_()
                && level.m_7702_(pos) == null;
    }
}
