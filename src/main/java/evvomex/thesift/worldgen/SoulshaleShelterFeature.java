/*
 * Worldgen feature that, in chunks picked by a seeded landmark selector, finds a cave wall in the
 * soulshale caves biome and builds one of twelve 9×5×9 room templates into the rock behind it,
 * with a short tunnel from the cave. place scans columns and heights for a two-block-tall
 * entrance, then tries four rotations and four burial depths, checking each with fitsWall and
 * decorationsHaveSupport. A fitting spot is claimed in the landmark tracker, its footprint
 * reserved and recorded as shelter terrain, and then placeRoom carves air, places the template and
 * re-adds decorations with their soulshale support. Local room coordinates map to the world
 * through transform and at.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Hidden soulshale room placed from a structure template inside soulshale caves.
 */
public final class SoulshaleShelterFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Passed with SALT and CANDIDATES to SiftLandmarkPlacement.isSelectedChunk, which decides
     * whether this chunk may hold a shelter.
     */
    public static final int CELL_CHUNKS = 8;
    public static final int CANDIDATES = 1;
    public static final long SALT = 7670146607783890456L;
    /**
     * Minimum distance in blocks to another shelter, used for both the tracker lookup and the
     * claim.
     */
    public static final int MIN_SEPARATION = 96;

    /**
     * Local z of the tunnel row for each template variant, indexed by variant 0 to 11; the tunnel
     * and doorway checks run along local x on this row.
     */
    private static final int[] DOOR_Z = new int[] { 4, 3, 5, 4, 3, 5, 4, 3, 5, 4, 3, 5 };
    /**
     * The room may sit up to this many blocks deeper than the entrance, and each extra block
     * lengthens the tunnel by one.
     */
    private static final int MAX_BURIAL = 3;

    public SoulshaleShelterFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        RandomSource random = ctx.m_225041_();
        BlockPos chunkOrigin = ctx.m_159777_();
        if (!SiftLandmarkPlacement.isSelectedChunk(level.m_7328_(), chunkOrigin, CELL_CHUNKS, SALT, CANDIDATES)) {
            return false;
        }
        // Variant 0 to 11 picks both the template soulshale_shelter_1 to _12 and its tunnel row.
        int variant = random.m_188503_(DOOR_Z.length);
        Optional<StructureTemplate> loaded = level.m_6018_().m_215082_()
                .m_230407_(new ResourceLocation("the_sift", "soulshale_shelter_" + (variant + 1)));
        if (loaded.isEmpty()) return false;
        StructureTemplate template = loaded.get();
        // Every local offset below assumes a 9 wide, 5 tall, 9 deep template, so any other size is
        // rejected.
        if (!template.m_163801_().equals(new BlockPos(9, 5, 9))) return false;

        SiftWorldgenBounds bounds = SiftWorldgenBounds.aroundWithNeighbourMargin(chunkOrigin);
        // Clearing the low four bits gives the chunk's minimum coordinate, e.g. 37 becomes 32 and
        // -5 becomes -16.
        int chunkStartX = chunkOrigin.m_123341_() & ~15;
        int chunkStartZ = chunkOrigin.m_123343_() & ~15;
        int startColumn = random.m_188503_(256);
        int startRotation = random.m_188503_(4);
        Rotation[] rotations = Rotation.values();
        // Visit every column of the chunk once, starting from a random column.
        for (int offset = 0; offset < 256; offset++) {
            // 73 is odd and so shares no factor with 256, which makes the steps hit each column
            // once; from column 10 the order is 10, 83, 156 and so on, with the low four bits
            // giving x and the high four z.
            int column = (startColumn + offset * 73) & 255;
            int x = chunkStartX + (column & 15);
            int z = chunkStartZ + (column >> 4);
            // Scanning starts six below the bottom of the surface rock and at least eight below
            // the build limit, and ends at y 12 or four above the world floor, whichever is
            // higher.
            int surface = Math.min(level.m_151558_() - 8,
                    SiftCaveHabitat.surfaceRockBottom(level, x, z) - 6);
            int minimumY = Math.max(12, level.m_141937_() + 4);
            for (int y = surface; y >= minimumY; y--) {
                BlockPos entrance = new BlockPos(x, y, z);
                // An entrance needs two clear blocks standing on rock, in the soulshale caves
                // biome, with no other shelter within MIN_SEPARATION.
                if (!clear(level, entrance) || !clear(level, entrance.m_7494_())
                        || !rock(level, entrance.m_7495_())
                        || !SiftCaveHabitat.biome(level, entrance).m_203565_(TheSiftDimension.SOULSHALE_CAVES)
                        || SiftLandmarkTracker.nearestOther(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER,
                        entrance, MIN_SEPARATION, null).isPresent()) continue;

                for (int attempt = 0; attempt < 4; attempt++) {
                    Rotation rotation = rotations[(startRotation + attempt) % 4];
                    for (int burial = 0; burial <= MAX_BURIAL; burial++) {
                        // Subtracting the rotated offset puts the entrance at local (-burial, 1,
                        // doorZ), so the room floor at local y 0 is level with the rock under the
                        // entrance.
                        BlockPos roomCorner = entrance.m_121996_(transform(-burial, 1, DOOR_Z[variant], rotation));
                        if (!fitsWall(level, bounds, roomCorner, rotation, DOOR_Z[variant], burial, wide(variant))
                                || !decorationsHaveSupport(level, template, roomCorner, rotation)) continue;
                        // Local corners of the footprint including the approach; min and max are
                        // taken after rotation because rotation can swap which corner is smaller.
                        BlockPos featureMin = at(roomCorner, rotation, -burial - 3, -1, -1);
                        BlockPos featureMax = at(roomCorner, rotation, 9, 5, 9);
                        // A lost claim ends the search for this chunk, while a failed reservation
                        // releases the claim and tries the next burial depth.
                        if (!SiftLandmarkTracker.tryClaimShelter(entrance, MIN_SEPARATION)) return false;
                        if (!SiftFeaturePlacementGuard.tryReserveSolid(Math.min(featureMin.m_123341_(), featureMax.m_123341_()),
                                Math.min(featureMin.m_123343_(), featureMax.m_123343_()),
                                Math.max(featureMin.m_123341_(), featureMax.m_123341_()),
                                Math.max(featureMin.m_123343_(), featureMax.m_123343_()))) {
                            SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER, entrance);
                            continue;
                        }
                        // Every footprint column is recorded with SiftTerrainFeatureMemory from
                        // one below the room floor to five above it before any block is written.
                        for (int plateX = -burial - 3; plateX <= 9; plateX++)
                            for (int plateZ = -1; plateZ <= 9; plateZ++) {
                                BlockPos plate = at(roomCorner, rotation, plateX, 0, plateZ);
                                SiftTerrainFeatureMemory.protectShelter(plate.m_123341_(), plate.m_123343_(),
                                        roomCorner.m_123342_() - 1, roomCorner.m_123342_() + 5);
                            }
                        // If template placement fails, the claim is released and no other position
                        // is tried in this chunk.
                        if (placeRoom(level, template, roomCorner, rotation, random, variant, burial)) return true;
                        SiftLandmarkTracker.forget(SiftLandmarkTracker.Kind.SOULSHALE_SHELTER, entrance);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /** Checks that the room, its approach tunnel and the surrounding rock fit at this position. */
    private static boolean fitsWall(WorldGenLevel level, SiftWorldgenBounds bounds, BlockPos roomCorner,
            Rotation rotation, int doorZ, int burial, boolean wide) {
        // All corners must be inside the writable bounds and away from portals.
        for (int cornerX : new int[] { -burial - 3, 9 })
            for (int cornerZ : new int[] { -1, 9 }) {
                // The corners span from three blocks in front of the tunnel start to one block
                // beyond the room on the far sides.
                BlockPos corner = at(roomCorner, rotation, cornerX, 0, cornerZ);
                if (!bounds.contains(corner) || SiftFeaturePlacementGuard.intersectsPortal(corner, 1)) return false;
            }
        // Local (5, 2, 4) lies inside the room; it must count as grim for SiftCaveHabitat and stay
        // more than 7 from a reserved landmark.
        BlockPos tracked = at(roomCorner, rotation, 5, 2, 4);
        if (!SiftCaveHabitat.grim(level, tracked)
                || SiftFeaturePlacementGuard.intersectsReservedLandmark(tracked, 7)) return false;
        // The three blocks in front of the tunnel must be a two-tall clear walkway on rock, or on
        // one clear block above rock, so a one-block step down is allowed.
        for (int x = -burial - 2; x <= -burial; x++) {
            BlockPos doorway = at(roomCorner, rotation, x, 1, doorZ);
            if (!clear(level, doorway) || !clear(level, doorway.m_7494_())) return false;
            if (!(rock(level, doorway.m_7495_())
                    || (clear(level, doorway.m_7495_()) && rock(level, doorway.m_6625_(2))))) return false;
        }
        if (!rock(level, at(roomCorner, rotation, 8, 2, doorZ))) return false;
        // At local x = 2, rock is required in full columns at z 2 and z 6 and along the floor
        // between them.
        for (int z : new int[] { 2, 6 })
            for (int y = 0; y <= 3; y++) if (!rock(level, at(roomCorner, rotation, 2, y, z))) return false;
        for (int z = 3; z <= 5; z++) if (!rock(level, at(roomCorner, rotation, 2, 0, z))) return false;
        // The room volume must be solid, writable rock.
        for (int x = 3; x <= 9; x++) for (int z = -1; z <= 9; z++) for (int y = -1; y <= 5; y++) {
            BlockPos p = at(roomCorner, rotation, x, y, z);
            if (!rock(level, p) || !writable(level, p)) return false;
        }
        // The front section may be rock or clear space.
        for (int x = 0; x <= 2; x++) for (int z = 0; z <= 8; z++) for (int y = 0; y <= 4; y++) {
            BlockPos p = at(roomCorner, rotation, x, y, z);
            if (!writable(level, p) || !rock(level, p) && !clear(level, p)) return false;
        }
        // The approach tunnel needs a rock floor and rock or clear space above it.
        for (int x = -burial; x <= 3; x++) for (int z = doorZ; z <= doorZ + (wide ? 1 : 0); z++) {
            if (!rock(level, at(roomCorner, rotation, x, 0, z))) return false;
            for (int y = 1; y <= 2; y++) {
                BlockPos p = at(roomCorner, rotation, x, y, z);
                if (!writable(level, p) || !rock(level, p) && !clear(level, p)) return false;
            }
        }
        return true;
    }

    /**
     * Returns false only when the template placement reports failure; blocks carved before that
     * call remain carved.
     */
    private static boolean placeRoom(WorldGenLevel level, StructureTemplate template, BlockPos roomCorner,
            Rotation rotation, RandomSource random, int variant, int burial) {
        // Blocks listed here are skipped in the template pass, so authored soulshale reaches the
        // world only in the support restoring below.
        List<Block> structureVoids = new ArrayList<>(decorationBlocks());
        structureVoids.add(Blocks.f_50454_);
        structureVoids.add(Blocks.f_50016_);
        structureVoids.add(ModBlocks.SOULSHALE);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(rotation)
                .m_74377_(Mirror.NONE)
                .m_74392_(true)
                .m_74402_(false)
                .m_230324_(random)
                // Decorations, air and soulshale are handled separately from the template pass.
                .m_74383_(new BlockIgnoreProcessor(structureVoids));

        // Decorations are collected now and placed after the template.
        List<StructureTemplate.StructureBlockInfo> plants = decorationInfos(template, roomCorner, settings);
        // World positions of the template's air, used below to decide which block above a
        // decoration to clear.
        Set<BlockPos> authoredAir = new HashSet<>();
        for (StructureTemplate.StructureBlockInfo opening :
                template.m_74603_(roomCorner, settings, Blocks.f_50016_))
            authoredAir.add(opening.f_74675_());

        // Carve the template's air from x >= 3 on, then the approach tunnel.
        for (StructureTemplate.StructureBlockInfo authoredOpening : template.m_74603_(
                BlockPos.f_121853_, new StructurePlaceSettings(), Blocks.f_50016_)) {
            // Air is read in unrotated template coordinates and mapped through at, the same frame
            // fitsWall checked; local x 0 to 2 keeps its existing blocks.
            BlockPos p = authoredOpening.f_74675_();
            if (p.m_123341_() >= 3) level.m_7731_(at(roomCorner, rotation, p.m_123341_(), p.m_123342_(), p.m_123343_()),
                    Blocks.f_50016_.m_49966_(), 2);
        }
        // Wide variants carve a second row, and the tunnel reaches local x 3 so it always opens
        // into the room.
        for (int x = -burial; x <= 3; x++)
            for (int z = DOOR_Z[variant]; z <= DOOR_Z[variant] + (wide(variant) ? 1 : 0); z++)
                for (int y = 1; y <= 2; y++) level.m_7731_(at(roomCorner, rotation, x, y, z), Blocks.f_50016_.m_49966_(), 2);

        for (StructureTemplate.StructureBlockInfo plant : plants) {
            // Decoration cells are emptied first so the empty test and survival check during
            // placement can pass.
            level.m_7731_(plant.f_74675_(), Blocks.f_50016_.m_49966_(), 2);
            // Non-vine decorations also clear authored air directly above them.
            if (!plant.f_74676_().m_60713_(ModBlocks.ASH_WILLOW_VINES)
                    && authoredAir.contains(plant.f_74675_().m_7494_())) {
                level.m_7731_(plant.f_74675_().m_7494_(), Blocks.f_50016_.m_49966_(), 2);
            }
        }

        // The room corner serves as both position and pivot, and flag 2 sends the changes to
        // clients.
        if (!template.m_230328_(level, roomCorner, roomCorner, settings, random, 2)) return false;
        Map<BlockPos, BlockState> authoredStone = authoredStone(template, roomCorner, settings);

        // Restore authored soulshale that supports each decoration.
        for (StructureTemplate.StructureBlockInfo plant : plants) {
            if (plant.f_74676_().m_60713_(ModBlocks.ASH_WILLOW_VINES)) {
                // Vines: restore the stone on each attached face.
                for (Direction direction : new Direction[] {
                        Direction.NORTH, Direction.EAST,
                        Direction.SOUTH, Direction.WEST,
                        Direction.UP }) {
                    // Only faces whose property exists and is true count as attached; UP covers
                    // vines hanging from a ceiling.
                    var property = VineBlock.m_57883_(direction);
                    if (!plant.f_74676_().m_61138_(property) || !plant.f_74676_().m_61143_(property)) continue;
                    BlockPos attached = plant.f_74675_().m_121945_(direction);
                    BlockState state = authoredStone.get(attached);
                    if (state != null) level.m_7731_(attached, state, 2);
                }
                continue;
            }
            // Other decorations: restore the stone below, down to existing rock.
            for (int depth = 1; depth <= 3; depth++) {
                BlockPos below = plant.f_74675_().m_6625_(depth);
                BlockState authored = authoredStone.get(below);
                if (authored == null) break;
                boolean terrain = rock(level, below);
                level.m_7731_(below, authored, 2);
                if (terrain) break;
            }
        }
        // Place decorations from the top down where they can survive.
        plants.sort(Comparator.comparingInt(
                (StructureTemplate.StructureBlockInfo plant) -> plant.f_74675_().m_123342_()).reversed());
        // Sorting by descending y sets higher decorations first, so a lower one's survival check
        // already sees them.
        for (StructureTemplate.StructureBlockInfo plant : plants) {
            // A decoration whose cell is taken or that cannot survive is left out.
            if (level.m_46859_(plant.f_74675_()) && plant.f_74676_().m_60710_(level, plant.f_74675_())) {
                level.m_7731_(plant.f_74675_(), plant.f_74676_(), 2);
            }
        }
        // Flag 18 is 2 plus 16, which keeps this rewrite from triggering neighbour shape updates.
        for (StructureTemplate.StructureBlockInfo plant : plants) {
            BlockState placed = level.m_8055_(plant.f_74675_());
            if (placed.m_60713_(ModBlocks.ASH_WILLOW_VINES)
                    || placed.m_60713_(ModBlocks.ASH_WILLOW_VINES_PLANT)) {
                // Update the vine's bottom faces against the block below it.
                level.m_7731_(plant.f_74675_(), OvergrownWillowVinesBlock.refreshBottomFaces(placed,
                        level.m_8055_(plant.f_74675_().m_7495_())), 18);
            }
        }
        return true;
    }

    /**
     * Decoration blocks are removed from the template pass and placed again afterwards, in this
     * order.
     */
    private static List<Block> decorationBlocks() {
        return List.of(ModBlocks.GRIM_BUSH, ModBlocks.ASH_WILLOW_VINES,
                Blocks.f_152524_, Blocks.f_152483_);
    }

    /**
     * World positions and states of each decoration in the template under the given settings,
     * grouped by block in decorationBlocks order.
     */
    private static List<StructureTemplate.StructureBlockInfo> decorationInfos(
            StructureTemplate template, BlockPos roomCorner, StructurePlaceSettings settings) {
        List<StructureTemplate.StructureBlockInfo> plants = new ArrayList<>();
        for (Block block : decorationBlocks()) {
            plants.addAll(template.m_74603_(roomCorner, settings, block));
        }
        return plants;
    }

    /**
     * Maps each authored soulshale's world position to its state under the given rotation and
     * corner.
     */
    private static Map<BlockPos, BlockState> authoredStone(
            StructureTemplate template, BlockPos roomCorner, StructurePlaceSettings settings) {
        Map<BlockPos, BlockState> stone = new HashMap<>();
        for (StructureTemplate.StructureBlockInfo seat : template.m_74603_(
                roomCorner, settings, ModBlocks.SOULSHALE)) {
            stone.put(seat.f_74675_(), seat.f_74676_());
        }
        return stone;
    }

    /**
     * Matches the support walk in placeRoom: each non-vine decoration must reach existing rock
     * within three blocks down through unbroken authored soulshale. One authored soulshale above
     * rock passes, while a cell with no authored soulshale above a gap fails.
     */
    private static boolean decorationsHaveSupport(
            WorldGenLevel level, StructureTemplate template, BlockPos roomCorner, Rotation rotation) {
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(rotation);
        Map<BlockPos, BlockState> authored = authoredStone(template, roomCorner, settings);
        for (StructureTemplate.StructureBlockInfo plant : decorationInfos(template, roomCorner, settings)) {
            if (plant.f_74676_().m_60713_(ModBlocks.ASH_WILLOW_VINES)) continue;
            boolean anchored = false;
            for (int depth = 1; depth <= 3; depth++) {
                BlockPos below = plant.f_74675_().m_6625_(depth);
                if (rock(level, below)) {
                    anchored = true;
                    break;
                }
                if (!authored.containsKey(below)) break;
            }
            if (!anchored) return false;
        }
        return true;
    }

    /**
     * Variants 3, 5, 9 and 11 have a two-row tunnel.
     */
    private static boolean wide(int variant) {
        return variant % 6 == 3 || variant % 6 == 5;
    }

    /**
     * Writable means this step may write the position, which holds no block entity and no fluid
     * and is not protected terrain in SiftTerrainFeatureMemory.
     */
    private static boolean writable(WorldGenLevel level, BlockPos p) {
        BlockState existing = level.m_8055_(p);
        return level.m_180807_(p) && !existing.m_155947_()
                && existing.m_60819_().m_76178_()
                && !SiftTerrainFeatureMemory.isProtectedTerrain(
                p.m_123341_(), p.m_123342_(), p.m_123343_());
    }

    /**
     * Ground according to SiftLandmarkTerrain, with no fluid and no block entity.
     */
    private static boolean rock(WorldGenLevel level, BlockPos p) {
        BlockState state = level.m_8055_(p);
        return SiftLandmarkTerrain.isGround(state) && state.m_60819_().m_76178_() && !state.m_155947_();
    }

    /**
     * Clear means no fluid or block entity and either air or a non-ground block that is
     * replaceable or one of the three listed cave plants.
     */
    private static boolean clear(WorldGenLevel level, BlockPos p) {
        BlockState state = level.m_8055_(p);
        return state.m_60819_().m_76178_() && !state.m_155947_()
                && (state.m_60795_() || (!SiftLandmarkTerrain.isGround(state)
                && (SiftLandmarkTerrain.canReplace(state) || state.m_60713_(ModBlocks.GRIM_BUSH)
                || state.m_60713_(ModBlocks.WHISPERBLOOM)
                || state.m_60713_(ModBlocks.ASH_WILLOW_VINES))));
    }

    /**
     * Rotates a local offset about the origin with no mirroring, so CLOCKWISE_90 turns local (1,
     * 0, 0) into (0, 0, 1).
     */
    private static BlockPos transform(int x, int y, int z, Rotation rotation) {
        return StructureTemplate.m_74593_(new BlockPos(x, y, z), Mirror.NONE,
                rotation, BlockPos.f_121853_);
    }

    /**
     * Adds the rotated offset to the room corner, giving the world position of a local room
     * coordinate.
     */
    private static BlockPos at(BlockPos roomCorner, Rotation rotation, int x, int y, int z) {
        return transform(x, y, z, rotation).m_121955_(roomCorner);
    }
}
