/*
 * Places ash willow trees from saved structure templates, both as a world-generation feature and
 * when saplings grow. Both entry points pick a TemplateChoice and hand it to the private placeAt.
 * That method loads the template, turns and mirrors it around the choice's pivot, and shifts it so
 * the lowest log lands on the requested root. It then runs a chain of checks on bounds, camp
 * areas, ground, nearby trunks, free space and trunk grounding before any block is written. Logs,
 * wood, foliage and vines are written in that order, then the vines are aligned and randomly
 * lengthened, and sapling growth restores the saplings if placement fails.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class AshWillowTreeFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Seven templates, each with the pivot column where its trunk should meet the ground. Indexes
     * 0 to 5 form the large pool drawn by random.nextInt-style index 6 calls, and the seventh is
     * the small tree.
     */
    private static final TemplateChoice[] VARIANTS = new TemplateChoice[] {
        template("ash_willow_1", 5, 3),
        template("ash_willow_2", 5, 3),
        template("ash_willow_3", 2, 3),
        template("ash_willow_4", 2, 3),
        template("ash_willow_5", 3, 3),
        template("ash_willow_6", 3, 3),
        template("ash_willow_7", 2, 2)
    };
    /**
     * The small tree, used for 2x2 sapling squares and for the 28 percent of feature rolls that
     * fail the 0.72 check.
     */
    private static final TemplateChoice SMALL = VARIANTS[6];
    /**
     * The four horizontal faces a vine can hang on; the upward face is handled separately through
     * VineBlock.f_57833_.
     */
    private static final Direction[] ROOT_DIRECTIONS = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public AshWillowTreeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos placementOrigin = context.m_159777_();

        // Every block written later must fall inside these bounds, so a tree can reach into
        // neighbouring chunks only as far as the margin allows.
        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(placementOrigin);
        // Clearing the low four bits rounds down to the chunk's first column. For example, x = 37
        // gives 32 and x = -5 gives -16, so the root stays inside the same chunk.
        int minX = placementOrigin.m_123341_() & ~15;
        int minZ = placementOrigin.m_123343_() & ~15;
        int rootX = minX + random.m_188503_(16);
        int rootZ = minZ + random.m_188503_(16);
        int rootY = SiftCaveHabitat.rockTop(level, rootX, rootZ) + 1;
        BlockPos root = new BlockPos(rootX, rootY, rootZ);

        // Each check rejects before any template is loaded; the portal check uses a radius of 12
        // around the root.
        if (!TheSiftDimension.isCoralBiome(level.m_204166_(root.m_7495_())) || !SiftCaveHabitat.surfaceTreeFloor(level, root.m_7495_()) || SiftFeaturePlacementGuard.intersectsPortal(root, 12) || !isTreeGround(level.m_8055_(root.m_7495_()))) return false;
        // 72 percent of attempts take one of the six large variants at equal odds, and the rest
        // take the small one.
        TemplateChoice choice = random.m_188501_() < 0.72f ? VARIANTS[random.m_188503_(6)] : SMALL;
        return placeAt(level, random, root, bounds, choice);
    }

    /**
     * True when pos belongs to a complete 3x3 or 2x2 square of ash willow saplings in which every
     * sapling passes its state's survival check.
     */
    public static boolean hasSaplingGroup(LevelReader level, BlockPos pos) {
        return saplingSquare(level, pos) != null;
    }

    /**
     * Grows the tree at the square's low-x, low-z corner, not at pos, so the template pivot lands
     * on that corner sapling.
     */
    public static boolean growFromSapling(ServerLevel level, RandomSource random, BlockPos pos) {
        SaplingSquare square = saplingSquare(level, pos);
        if (square == null) return false;

        // Saplings are recorded in the same x-then-z order used to restore them, and then removed;
        // canReplaceTreeBlock does not accept saplings, so they would otherwise block the trunk.
        List<BlockState> original = new ArrayList<>();
        for (int x = 0; x < square.size(); x++) {
            for (int z = 0; z < square.size(); z++) {
                BlockPos sapling = square.corner().m_7918_(x, 0, z);
                original.add(level.m_8055_(sapling));
                level.m_7471_(sapling, false);
            }
        }

        // A 2x2 square gives the small tree, and a 3x3 square picks one of the six large variants.
        TemplateChoice choice = square.size() == 2 ? SMALL : VARIANTS[random.m_188503_(6)];
        boolean grown = placeAt(level, random, square.corner(), SiftWorldgenBounds.aroundWithNeighbourMargin(square.corner()), choice);
        // On failure, each sapling state is put back at its own position, so a failed attempt
        // leaves the square as it was.
        if (!grown) {
            int index = 0;
            for (int x = 0; x < square.size(); x++) {
                for (int z = 0; z < square.size(); z++) {
                    level.m_7731_(square.corner().m_7918_(x, 0, z), original.get(index++), 3);
                }
            }
        }
        return grown;
    }

    /**
     * Low-x, low-z corner of a sapling square and its side length, either 2 or 3.
     */
    private record SaplingSquare(BlockPos corner, int size) {}

    /**
     * Tries 3x3 first, so a group that fits both sizes grows a large tree. For each size, every
     * corner offset that keeps pos inside the square is tried; size 3 tests corners from (-2,-2)
     * to (0,0), nine candidates. Returns null when no square is complete.
     */
    private static SaplingSquare saplingSquare(LevelReader level, BlockPos pos) {
        for (int size : new int[] {3, 2}) {
            for (int dx = 1 - size; dx <= 0; dx++) {
                for (int dz = 1 - size; dz <= 0; dz++) {
                    BlockPos corner = pos.m_7918_(dx, 0, dz);
                    boolean complete = true;
                    // The outer condition stops scanning rows once an inner break has marked the
                    // square incomplete.
                    for (int x = 0; x < size && complete; x++) {
                        for (int z = 0; z < size; z++) {
                            BlockPos candidate = corner.m_7918_(x, 0, z);
                            BlockState state = level.m_8055_(candidate);
                            if (!state.m_60713_(ModBlocks.ASH_WILLOW_SAPLING) || !state.m_60710_(level, candidate)) {
                                complete = false;
                                break;
                            }
                        }
                    }
                    if (complete) return new SaplingSquare(corner, size);
                }
            }
        }
        return null;
    }

    /**
     * Package-level entry with its own portal and ground checks. When large is true one of the six
     * big variants is picked at random; otherwise the small tree is used.
     */
    static boolean placeAt(WorldGenLevel level, RandomSource random, BlockPos root, SiftWorldgenBounds bounds, boolean large) {
        if (SiftFeaturePlacementGuard.intersectsPortal(root, 12) || !isTreeGround(level.m_8055_(root.m_7495_()))) return false;
        return placeAt(level, random, root, bounds, large ? VARIANTS[random.m_188503_(6)] : SMALL);
    }

    /**
     * Nothing is written until every check above the trunk-extension step has passed. Any earlier
     * rejection returns false with the level untouched.
     */
    private static boolean placeAt(WorldGenLevel level, RandomSource random, BlockPos root, SiftWorldgenBounds bounds, TemplateChoice choice) {
        // A template id that is not found yields false rather than an exception.
        Optional<StructureTemplate> optional = level.m_6018_().m_215082_().m_230407_(choice.id);
        if (optional.isEmpty()) return false;

        StructureTemplate template = optional.get();
        Rotation rotation = Rotation.m_221990_(random);
        // Mirroring is applied to half of all placements.
        Mirror mirror = random.m_188499_() ? Mirror.NONE : Mirror.LEFT_RIGHT;
        BlockPos pivot = choice.root;
        // Subtracting the pivot puts the pivot column at root, matching the rotation point given
        // to the settings, so rotation turns the tree about its trunk.
        BlockPos templateOrigin = root.m_7918_(-pivot.m_123341_(), 0, -pivot.m_123343_());
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(mirror)
                .m_74379_(rotation)
                .m_74385_(pivot)
                .m_74392_(true)
                .m_74402_(false)
                .m_230324_(random);

        // This first pass only measures where the logs land; after rotation and mirroring, the
        // lowest log may not sit at root.
        List<StructureTemplate.StructureBlockInfo> logs = template.m_74603_(templateOrigin, settings, ModBlocks.ASH_WILLOW_LOG);
        if (logs.isEmpty()) return false;
        // baseY is the lowest log layer. baseX and baseZ are the smallest x and z among logs in
        // that layer, taken separately, so the pair need not be one log. For example, logs at
        // (10,64,5) and (11,64,4) give a base of (10,64,4).
        int baseY = logs.stream().mapToInt(info -> info.f_74675_().m_123342_()).min().orElse(root.m_123342_());
        int baseX = logs.stream()
                .filter(info -> info.f_74675_().m_123342_() == baseY)
                .mapToInt(info -> info.f_74675_().m_123341_())
                .min()
                .orElse(root.m_123341_());
        int baseZ = logs.stream()
                .filter(info -> info.f_74675_().m_123342_() == baseY)
                .mapToInt(info -> info.f_74675_().m_123343_())
                .min()
                .orElse(root.m_123343_());
        // Moves the origin so that base point lands on root; a base already equal to root leaves
        // the origin unchanged.
        templateOrigin = templateOrigin.m_7918_(root.m_123341_() - baseX, root.m_123342_() - baseY, root.m_123343_() - baseZ);
        // Rejects when the placed bounding box intersects a protected camp area.
        if (SiftCampProtection.intersects(level, template.m_74633_(settings, templateOrigin))) return false;
        // All four block lists are taken at the shifted origin; the earlier logs list used the
        // unshifted one.
        logs = template.m_74603_(templateOrigin, settings, ModBlocks.ASH_WILLOW_LOG);
        List<StructureTemplate.StructureBlockInfo> wood = template.m_74603_(templateOrigin, settings, ModBlocks.ASH_WILLOW_WOOD);
        List<StructureTemplate.StructureBlockInfo> foliage = template.m_74603_(templateOrigin, settings, ModBlocks.ASH_WILLOW_FOLIAGE);
        List<StructureTemplate.StructureBlockInfo> vines = template.m_74603_(templateOrigin, settings, ModBlocks.ASH_WILLOW_VINES);
        vines = mirrorVineFaces(vines, mirror, rotation);
        // A template block outside the bounds rejects the whole tree instead of clipping it.
        if (!allInside(bounds, logs) || !allInside(bounds, wood)
                || !allInside(bounds, foliage)
                || !allInside(bounds, vines)) return false;

        // The lowest log nearest the root horizontally must stand on tree ground.
        BlockPos actualBase = findActualBase(logs, root);
        if (actualBase == null || !isTreeGround(level.m_8055_(actualBase.m_7495_()))) return false;
        // Refuses to grow when existing ash willow log or wood lies within 3 blocks horizontally,
        // from one below to ten above the base.
        if (hasNearbyTrunk(level, bounds, actualBase, 3)) return false;
        // Logs and wood need every position loaded and replaceable. Foliage only has to fit on a
        // lush floor; elsewhere, blocked foliage is simply skipped by placeTemplateBlocks.
        if (!trunkFits(level, bounds, logs) || !trunkFits(level, bounds, wood)) return false;
        if (SiftCaveHabitat.lush(level, root.m_7495_()) && !trunkFits(level, bounds, foliage)) return false;
        // A null plan means the trunk cannot be grounded, and the tree is rejected before any
        // block is written.
        List<BlockPos> trunkExtensions = WillowTrunkGrounding.plan(level, bounds, logs);
        if (trunkExtensions == null) return false;

        // Sums the placements from every list, so the method reports success when at least one
        // block went down.
        int placed = WillowTrunkGrounding.place(level, trunkExtensions, ModBlocks.ASH_WILLOW_LOG);
        placed += placeTemplateBlocks(level, bounds, logs);
        placed += placeTemplateBlocks(level, bounds, wood);
        placed += placeTemplateBlocks(level, bounds, foliage);
        placed += placeVineTemplateBlocksTopDown(level, bounds, vines);
        // Alignment runs after all vines are in, so support and bottom faces see the final
        // neighbours. Variation runs last so that it extends vines that have already settled.
        alignTemplateVinesToTree(level, bounds, vines);
        varyHangingVines(level, bounds, random, vines);
        return placed > 0;
    }

    /**
     * Picks the lowest log and breaks ties by squared horizontal distance to requestedRoot; on an
     * exact tie, the first log seen wins. Returns null only for an empty list.
     */
    private static BlockPos findActualBase(List<StructureTemplate.StructureBlockInfo> logs, BlockPos requestedRoot) {
        BlockPos best = null;
        int lowestY = Integer.MAX_VALUE;
        int bestDistance = Integer.MAX_VALUE;
        for (StructureTemplate.StructureBlockInfo info : logs) {
            BlockPos pos = info.f_74675_();
            int y = pos.m_123342_();
            int distance = horizontalDistanceSquared(pos, requestedRoot);
            if (y < lowestY || (y == lowestY && distance < bestDistance)) {
                lowestY = y;
                bestDistance = distance;
                best = pos;
            }
        }
        return best;
    }

    private static int horizontalDistanceSquared(BlockPos first, BlockPos second) {
        int dx = first.m_123341_() - second.m_123341_();
        int dz = first.m_123343_() - second.m_123343_();
        return dx * dx + dz * dz;
    }

    /**
     * All-or-nothing version of the test in placeTemplateBlocks; an empty list fits.
     */
    private static boolean trunkFits(WorldGenLevel level, SiftWorldgenBounds bounds, List<StructureTemplate.StructureBlockInfo> blocks) {
        for (StructureTemplate.StructureBlockInfo info : blocks) {
            if (!bounds.contains(info.f_74675_())
                    || !level.m_180807_(info.f_74675_())
                    || !canReplaceTreeBlock(level.m_8055_(info.f_74675_()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips blocks that fail the test instead of aborting, and counts only those actually written.
     */
    private static int placeTemplateBlocks(WorldGenLevel level, SiftWorldgenBounds bounds, List<StructureTemplate.StructureBlockInfo> blocks) {
        int placed = 0;
        for (StructureTemplate.StructureBlockInfo info : blocks) {
            if (bounds.contains(info.f_74675_())
                    && level.m_180807_(info.f_74675_())
                    && canReplaceTreeBlock(level.m_8055_(info.f_74675_()))) {
                level.m_7731_(info.f_74675_(), info.f_74676_(), 2);
                placed++;
            }
        }
        return placed;
    }

    /**
     * When mirrored, each vine state is rotated back, mirrored, then rotated forward again, so the
     * mirror acts on unrotated faces. For NONE and CLOCKWISE_180 the inverse is the rotation
     * itself, since each undoes itself. Positions and the third field are kept.
     */
    private static List<StructureTemplate.StructureBlockInfo> mirrorVineFaces(
            List<StructureTemplate.StructureBlockInfo> vines,
            Mirror mirror,
            Rotation rotation
    ) {
        if (mirror == Mirror.NONE) return vines;
        Rotation inverse = switch (rotation) {
            case CLOCKWISE_90 -> Rotation.COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.CLOCKWISE_90;
            default -> rotation;
        };
        List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>(vines.size());
        for (StructureTemplate.StructureBlockInfo info : vines) {
            result.add(new StructureTemplate.StructureBlockInfo(
                    info.f_74675_(),
                    info.f_74676_().m_60717_(inverse).m_60715_(mirror).m_60717_(rotation),
                    info.f_74677_()
            ));
        }
        return result;
    }

    /**
     * Places vines from the highest y down, so each vine's upper neighbour is already in place
     * when its up face is set from support above. Sorting a copy leaves the caller's list order
     * intact.
     */
    private static int placeVineTemplateBlocksTopDown(WorldGenLevel level, SiftWorldgenBounds bounds, List<StructureTemplate.StructureBlockInfo> vines) {
        List<StructureTemplate.StructureBlockInfo> topDown = new ArrayList<>(vines);
        topDown.sort((first, second) -> Integer.compare(second.f_74675_().m_123342_(), first.f_74675_().m_123342_()));
        int placed = 0;
        for (StructureTemplate.StructureBlockInfo info : topDown) {
            if (!bounds.contains(info.f_74675_())
                    || !level.m_180807_(info.f_74675_())
                    || !canReplaceTreeBlock(level.m_8055_(info.f_74675_()))) {
                continue;
            }

            BlockState placedState = info.f_74676_();
            BlockState above = level.m_8055_(info.f_74675_().m_7494_());
            boolean roof = OvergrownWillowVinesBlock.acceptsSupport(level, info.f_74675_().m_7494_(), Direction.DOWN);
            isWillowVine(above);
            for (Direction direction : ROOT_DIRECTIONS) {
                BooleanProperty face = VineBlock.m_57883_(direction);
                boolean active = placedState.m_61143_(face);
                placedState = placedState.m_61124_(face, active);
            }
            // The up face follows the support check on the block above, replacing whatever the
            // template stored.
            placedState = placedState.m_61124_(VineBlock.f_57833_, roof);
            level.m_7731_(info.f_74675_(), placedState, 18);
            placed++;
        }
        return placed;
    }

    /**
     * For each template vine still present, each horizontal face that is set and has its bottom
     * flag set has a 34 percent chance to hang 1 to 3 blocks further down. Extension stops at the
     * bounds, at unloaded positions, or at any block that is neither air nor a willow vine.
     */
    private static void varyHangingVines(
            WorldGenLevel level,
            SiftWorldgenBounds bounds,
            RandomSource random,
            List<StructureTemplate.StructureBlockInfo> vines
    ) {
        for (StructureTemplate.StructureBlockInfo info : vines) {
            BlockState tipState = level.m_8055_(info.f_74675_());
            if (!isWillowVine(tipState)) continue;

            for (Direction direction : ROOT_DIRECTIONS) {
                BooleanProperty face = VineBlock.m_57883_(direction);
                BooleanProperty bottom = OvergrownWillowVinesBlock.getBottomProperty(direction);
                // The state is read again for each direction because an earlier direction's
                // extension refreshes this position.
                tipState = level.m_8055_(info.f_74675_());
                if (!tipState.m_61143_(face) || !tipState.m_61143_(bottom) || random.m_188501_() >= 0.34f) continue;

                BlockPos current = info.f_74675_();
                int extension = 1 + random.m_188503_(3);
                for (int step = 0; step < extension; step++) {
                    BlockPos below = current.m_7495_();
                    if (!bounds.contains(below) || !level.m_180807_(below)) break;

                    BlockState belowState = level.m_8055_(below);
                    // Air becomes a fresh vine with only this face set, while an existing vine
                    // gains the face.
                    if (belowState.m_60795_()) {
                        belowState = ModBlocks.ASH_WILLOW_VINES.m_49966_().m_61124_(face, true);
                    } else if (isWillowVine(belowState)) {
                        belowState = belowState.m_61124_(face, true);
                    } else {
                        break;
                    }

                    // Bottom faces of the new block are recomputed from what lies under it. The
                    // block above is refreshed because it now has a vine below it.
                    belowState = OvergrownWillowVinesBlock.refreshBottomFaces(belowState, level.m_8055_(below.m_7495_()));
                    level.m_7731_(below, belowState, 18);
                    refreshVineAt(level, bounds, current);
                    current = below;
                }
                // The final tip is refreshed once more after the loop.
                refreshVineAt(level, bounds, current);
            }
        }
    }

    /**
     * Top-down pass over placed vines that sets each up face from support above and turns a vine
     * with no horizontal face and no support into air. A second loop refreshes bottom faces at
     * every template position after all removals are done.
     */
    private static void alignTemplateVinesToTree(WorldGenLevel level, SiftWorldgenBounds bounds, List<StructureTemplate.StructureBlockInfo> vines) {
        List<StructureTemplate.StructureBlockInfo> topDown = new ArrayList<>(vines);
        topDown.sort((first, second) -> Integer.compare(second.f_74675_().m_123342_(), first.f_74675_().m_123342_()));

        for (StructureTemplate.StructureBlockInfo info : topDown) {
            BlockPos pos = info.f_74675_();
            if (!bounds.contains(pos)) continue;

            BlockState state = level.m_8055_(pos);
            if (!isWillowVine(state)) continue;

            level.m_8055_(pos.m_7494_());
            boolean upSupport = OvergrownWillowVinesBlock.acceptsSupport(level, pos.m_7494_(), Direction.DOWN);
            boolean hasWallFace = false;
            for (Direction direction : ROOT_DIRECTIONS) {
                hasWallFace |= state.m_61143_(VineBlock.m_57883_(direction));
            }

            state = state.m_61124_(VineBlock.f_57833_, upSupport);
            if (!hasWallFace && !upSupport) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
            } else {
                level.m_7731_(pos, state, 18);
            }
        }

        for (StructureTemplate.StructureBlockInfo info : topDown) {
            refreshVineAt(level, bounds, info.f_74675_());
        }
    }

    /**
     * Acts only when both pos and the block below it are inside the bounds, and only on willow
     * vines.
     */
    private static void refreshVineAt(WorldGenLevel level, SiftWorldgenBounds bounds, BlockPos pos) {
        if (!bounds.contains(pos) || !bounds.contains(pos.m_7495_())) return;
        BlockState state = level.m_8055_(pos);
        if (isWillowVine(state)) {
            level.m_7731_(pos, OvergrownWillowVinesBlock.refreshBottomFaces(state, level.m_8055_(pos.m_7495_())), 18);
        }
    }

    private static boolean isWillowVine(BlockState state) {
        return state.m_60713_(ModBlocks.ASH_WILLOW_VINES) || state.m_60713_(ModBlocks.ASH_WILLOW_VINES_PLANT);
    }

    /**
     * Scans a (2r+1) by (2r+1) area from one block below to ten above; for radius 3 that is 7x7x12
     * = 588 positions. The section cache skips whole sections that cannot hold a trunk.
     */
    private static boolean hasNearbyTrunk(WorldGenLevel level, SiftWorldgenBounds bounds, BlockPos root, int radius) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        TrunkSectionCache sectionCache = new TrunkSectionCache(level, bounds);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -1; dy <= 10; dy++) {
                    cursor.m_122178_(root.m_123341_() + dx, root.m_123342_() + dy, root.m_123343_() + dz);
                    if (!bounds.contains(cursor) || !sectionCache.mayContainTrunk(cursor)) continue;
                    BlockState state = level.m_8055_(cursor);
                    if (isWillowTrunk(state)) return true;
                }
            }
        }
        return false;
    }

    private static boolean isWillowTrunk(BlockState state) {
        return state.m_60713_(ModBlocks.ASH_WILLOW_LOG) || state.m_60713_(ModBlocks.ASH_WILLOW_WOOD);
    }

    /**
     * Memo from section key to whether that section could hold ash willow log or wood, kept for a
     * single hasNearbyTrunk call. Lookup is a linear scan, which suits the few sections a 7x12x7
     * box touches.
     */
    private static final class TrunkSectionCache {
        private final WorldGenLevel level;
        private final SiftWorldgenBounds bounds;
        private long[] keys = new long[8];
        private boolean[] values = new boolean[8];
        private int size;

        private TrunkSectionCache(WorldGenLevel level, SiftWorldgenBounds bounds) {
            this.level = level;
            this.bounds = bounds;
        }

        private boolean mayContainTrunk(BlockPos pos) {
            // Positions outside the bounds, or for which the level check returns true, count as
            // trunk-free without loading a chunk.
            if (!this.bounds.contains(pos) || this.level.m_151570_(pos)) return false;
            long key = SectionPos.m_175568_(pos);
            for (int i = 0; i < this.size; i++) {
                if (this.keys[i] == key) return this.values[i];
            }

            int sectionX = SectionPos.m_123213_(key);
            int sectionY = SectionPos.m_123225_(key);
            int sectionZ = SectionPos.m_123230_(key);
            ChunkAccess chunk = this.level.m_6325_(sectionX, sectionZ);
            int index = chunk.m_151566_(sectionY);
            // A section index outside the chunk's section array counts as having no trunk.
            // Otherwise sectionMayContainTrunk decides, and the caller still confirms each block.
            boolean result = index >= 0 && index < chunk.m_7103_().length && sectionMayContainTrunk(chunk.m_183278_(index));
            remember(key, result);
            return result;
        }

        /**
         * Rejects a section when its first test returns true, and otherwise asks whether any state
         * matches isWillowTrunk.
         */
        private static boolean sectionMayContainTrunk(LevelChunkSection section) {
            return !section.m_188008_() && section.m_63002_(AshWillowTreeFeature::isWillowTrunk);
        }

        /**
         * When full, both parallel arrays are doubled together, for example from 8 to 16 entries,
         * so keys[i] and values[i] stay paired.
         */
        private void remember(long key, boolean value) {
            if (this.size == this.keys.length) {
                this.keys = Arrays.copyOf(this.keys, this.size * 2);
                this.values = Arrays.copyOf(this.values, this.size * 2);
            }
            this.keys[this.size] = key;
            this.values[this.size] = value;
            this.size++;
        }
    }

    /**
     * True for an empty list; a single position outside the bounds makes it false.
     */
    private static boolean allInside(SiftWorldgenBounds bounds, List<StructureTemplate.StructureBlockInfo> blocks) {
        for (StructureTemplate.StructureBlockInfo info : blocks) {
            if (!bounds.contains(info.f_74675_())) return false;
        }
        return true;
    }

    /**
     * Blocks a tree base may stand on: coral and siftslate growth, coral soil, the healthy and dry
     * sculk blocks, and one block tag.
     */
    private static boolean isTreeGround(BlockState state) {
        return state.m_60713_(ModBlocks.CORAL_GROWTH)
                || state.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
                || state.m_60713_(ModBlocks.CORAL_SOIL)
                || state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK_PORES)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }

    /**
     * Air and the plants a tree may overwrite. Willow foliage and vines are included so that a new
     * tree can rewrite them.
     */
    private static boolean canReplaceTreeBlock(BlockState state) {
        return state.m_60795_()
                || state.m_60713_(ModBlocks.CORAL_BUSH)
                || state.m_60713_(ModBlocks.BRIGHT_CORAL_BUSH)
                || state.m_60713_(ModBlocks.ASH_WILLOW_FOLIAGE)
                || state.m_60713_(ModBlocks.ASH_WILLOW_VINES)
                || state.m_60713_(ModBlocks.ASH_WILLOW_VINES_PLANT)
                || state.m_60713_(ModBlocks.OVERGROWN_CHARD)
                || state.m_60713_(ModBlocks.OVERGROWN_STALKS)
                || state.m_60713_(ModBlocks.OVERGROWN_FRONDS)
                || state.m_60713_(ModBlocks.SIFTSLATE_STALKS)
                || state.m_60713_(ModBlocks.HEALTHY_SCULK_SPROUTS)
                || state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_SPROUTS);
    }

    /**
     * Builds an id in the the_sift namespace with the pivot at y 0; only the pivot's x and z are
     * used in placement.
     */
    private static TemplateChoice template(String path, int rootX, int rootZ) {
        return new TemplateChoice(new ResourceLocation("the_sift", path), new BlockPos(rootX, 0, rootZ));
    }

    /**
     * Template id paired with the horizontal pivot that placeAt aligns to the root.
     */
    private record TemplateChoice(ResourceLocation id, BlockPos root) {
    }
}
