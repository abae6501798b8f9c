/*
 * Rewrites the processed block list as the last stage of template placement. It indexes every
 * block by position and marks the cells fluids could reach. It then picks anchors: soulshale
 * blocks away from the template's outer layers that have an open neighbour. From chosen anchors it
 * grows ellipsoidal colonies across connected anchor clusters, sets a few bloom blocks on anchors
 * near colonies, and plants vein faces on empty or vein cells close to colonies. Every random
 * choice comes from a position hash salted from the level, and the returned list keeps the input's
 * order.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.Codec;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** Grows connected colonies over exposed soulshale, then places catalysts and veins around them. */
public final class SculkersLairProcessor extends StructureProcessor {
    /**
     * The processor has no settings, so the unit codec decodes every instance to this one shared
     * object.
     */
    public static final Codec<SculkersLairProcessor> CODEC = Codec.unit(new SculkersLairProcessor());

    @Override
    protected StructureProcessorType<?> m_6953_() { return ModWorldgen.SCULKERS_LAIR_PROCESSOR; }

    @Override
    public List<StructureTemplate.StructureBlockInfo> m_276976_(ServerLevelAccessor level, BlockPos origin, BlockPos pivot,
            List<StructureTemplate.StructureBlockInfo> original, List<StructureTemplate.StructureBlockInfo> processed,
            StructurePlaceSettings settings) {
        // An empty list is returned at once; otherwise the min and max bounds below would stay at
        // their extreme starting values.
        if (processed.isEmpty()) return processed;
        // Working copy of the template keyed by position; every later stage reads and writes it,
        // and the output list is rebuilt from it.
        Map<BlockPos, BlockState> result = new HashMap<>();
        int x0 = Integer.MAX_VALUE;
        int y0 = x0;
        int z0 = x0;
        int x1 = Integer.MIN_VALUE;
        int y1 = x1;
        int z1 = x1;
        for (StructureTemplate.StructureBlockInfo block : processed) {
            BlockPos p = block.f_74675_();
            result.put(p, block.f_74676_());
            x0 = Math.min(x0, p.m_123341_());
            y0 = Math.min(y0, p.m_123342_());
            z0 = Math.min(z0, p.m_123343_());
            x1 = Math.max(x1, p.m_123341_());
            y1 = Math.max(y1, p.m_123342_());
            z1 = Math.max(z1, p.m_123343_());
        }
        // Computed from the unmodified template, so blocks placed later never change which cells
        // count as wet.
        Set<BlockPos> wet = fluidFootprint(result);
        // XOR-ing a fixed constant into the level value gives this processor its own hash stream.
        long salt = level.m_6018_().m_7328_() ^ 0x5343554C4B4C4149L;
        Set<BlockPos> solid = new HashSet<>();
        Set<BlockPos> anchors = new HashSet<>();
        for (StructureTemplate.StructureBlockInfo block : processed) {
            BlockPos p = block.f_74675_();
            BlockState state = block.f_74676_();
            // Skips the two outermost layers on every side, plus blocks holding fluid; with x
            // bounds 0 and 20, only x from 2 to 18 passes.
            if (p.m_123341_() <= x0 + 1 || p.m_123341_() >= x1 - 1 || p.m_123342_() <= y0 + 1
                    || p.m_123342_() >= y1 - 1 || p.m_123343_() <= z0 + 1 || p.m_123343_() >= z1 - 1
                    || !state.m_60819_().m_76178_()) continue;
            // All three soulshale forms count as solid colony ground, but only those with at least
            // one exposed neighbour of the six become anchors.
            if (state.m_60713_(ModBlocks.SOULSHALE)
                    || state.m_60713_(ModBlocks.SOULSHALE_SLAB)
                    || state.m_60713_(ModBlocks.SOULSHALE_STAIRS)) {
                solid.add(p);
                for (Direction direction : Direction.values()) {
                    if (isExposed(result, p.m_121945_(direction))) {
                        anchors.add(p);
                        break;
                    }
                }
            }
        }
        List<BlockPos> ordered = new ArrayList<>(anchors);
        // Sorting by salted hash gives an order that does not depend on HashSet iteration.
        ordered.sort(Comparator.comparingLong(pos -> hash(pos, salt)));
        Map<BlockPos, Lobe> lobes = new HashMap<>();
        for (BlockPos anchor : ordered) {
            Lobe lobe = lobe(anchor, anchors, result);
            if (lobe != null) lobes.put(anchor, lobe);
        }
        // Re-sorts so anchors with an upward lobe come first, then side lobes, then downward, then
        // anchors with no lobe; ties keep hash order.
        ordered.sort(Comparator.comparingInt((BlockPos p) -> priority(lobes.get(p))).thenComparingLong(p -> hash(p, salt)));
        Set<BlockPos> seen = new HashSet<>();
        Set<BlockPos> spread = new HashSet<>();
        List<BlockPos> seeds = new ArrayList<>();
        // Seeds chosen per lobe type across the whole template: at most two upward, two sideways
        // and one downward.
        int[] selected = new int[3];
        // Each unvisited anchor starts a flood fill over face-adjacent anchors, so each cluster is
        // handled once, starting from its highest-priority member.
        for (BlockPos start : ordered) {
            if (!seen.add(start)) continue;
            Set<BlockPos> component = new HashSet<>();
            ArrayDeque<BlockPos> flood = new ArrayDeque<>();
            flood.add(start);
            while (!flood.isEmpty()) {
                BlockPos p = flood.removeFirst();
                component.add(p);
                for (Direction direction : Direction.values()) {
                    BlockPos n = p.m_121945_(direction);
                    if (anchors.contains(n) && seen.add(n)) flood.addLast(n);
                }
            }
            // Clusters with fewer than 12 anchors get no colony.
            if (component.size() < 12) continue;
            int componentSeeds = 0;
            for (BlockPos anchor : ordered) {
                if (!component.contains(anchor)) continue;
                // Keeps seeds at least seven blocks apart: a squared distance under 49 to any
                // earlier seed rejects this anchor.
                if (seeds.stream().anyMatch(seed -> seed.m_123331_(anchor) < 49.0D)) continue;
                Lobe lobe = lobes.get(anchor);
                if (lobe == null) continue;
                int type = priority(lobe);
                if (selected[type] >= (type == 2 ? 1 : 2)) continue;
                Set<BlockPos> colony = new HashSet<>();
                // Bounding box of the lobe's ellipsoid; radii 2.65, 1.8 and 3.8 give half-extents
                // 3, 2 and 4.
                int ax = (int) Math.ceil(lobe.rx());
                int ay = (int) Math.ceil(lobe.ry());
                int az = (int) Math.ceil(lobe.rz());
                for (int x = -ax; x <= ax; x++) for (int y = -ay; y <= ay; y++) for (int z = -az; z <= az; z++) {
                    BlockPos p = anchor.m_7918_(x, y, z);
                    if (!solid.contains(p)) continue;
                    // Normalised ellipsoid distance, 0 at the anchor and 1 on the surface; with rx
                    // 2, an offset of 1 along x alone gives 0.25.
                    double d = (x * x) / (lobe.rx() * lobe.rx()) + (y * y) / (lobe.ry() * lobe.ry())
                            + (z * z) / (lobe.rz() * lobe.rz());
                    // The cut-off is 0.90 plus 0.16 times a noise sample, so the colony outline
                    // wobbles instead of being a smooth ellipsoid.
                    double edge = 0.90D + SiftOrganicNoise.sample(salt ^ 31L,
                            p.m_123341_() / 2.9D, p.m_123342_() / 2.9D, p.m_123343_() / 2.9D) * 0.16D;
                    if (d < edge) colony.add(p);
                }
                // Keeps only the part of the colony face-connected to the anchor, dropping
                // fragments that the noisy edge cut off.
                Set<BlockPos> connected = new HashSet<>();
                flood.add(anchor);
                while (!flood.isEmpty()) {
                    BlockPos p = flood.removeFirst();
                    if (!colony.contains(p) || !connected.add(p)) continue;
                    for (Direction direction : Direction.values()) flood.addLast(p.m_121945_(direction));
                }
                // A colony touching fewer than 12 anchors is thrown away, and no seed or type slot
                // is used.
                if (connected.stream().filter(anchors::contains).count() < 12L) continue;
                spread.addAll(connected);
                seeds.add(anchor);
                selected[type]++;
                componentSeeds++;
                // Clusters larger than 180 anchors may hold four seeds; smaller ones hold two.
                if (componentSeeds >= (component.size() > 180 ? 4 : 2)) break;
            }
        }
        // Colony blocks are written only after all seeds are chosen, so lobe and cluster checks
        // above saw the unmodified template.
        for (BlockPos p : spread) result.put(p, Blocks.f_220855_.m_49966_());
        ordered = new ArrayList<>(anchors);
        // A fresh hash order over all anchors decides which qualifying spots get the two blooms.
        ordered.sort(Comparator.comparingLong(p -> hash(p, salt)));
        List<BlockPos> bloom = new ArrayList<>();
        for (BlockPos anchor : ordered) {
            BlockPos above = anchor.m_7494_();
            // The cell above must be air after colony placement, and neither wet nor next to a wet
            // cell.
            if (!isAir(result, above) || nearWet(wet, above)) continue;
            // The anchor's current state must pass the face check on its upper side, and some
            // colony block must lie within three blocks (squared distance 9 or less).
            if (!result.get(anchor).m_60783_(level, anchor, Direction.UP)
                    || spread.stream().noneMatch(p -> p.m_123331_(anchor) <= 9.0D)) continue;
            int sides = 0;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                if (!isAir(result, above.m_121945_(direction))) sides++;
            }
            // At least two of the four horizontal neighbours must be non-air, and cells missing
            // from the map count as non-air; placement stops after two blooms.
            if (sides < 2 || bloom.size() >= 2) continue;
            // Blooms stay at least six blocks apart (squared distance 36).
            if (bloom.stream().anyMatch(other -> other.m_123331_(above) < 36.0D)) continue;
            result.put(above, Blocks.f_220857_.m_49966_());
            bloom.add(above);
        }

        // Squared distance from each position to the nearest colony block, up to 5.
        Map<BlockPos, Integer> colonyDistanceSquared = new HashMap<>();
        // Only offsets with squared length up to 5 are kept: (2,1,0) gives 5 and is included,
        // (2,1,1) gives 6 and is not.
        for (BlockPos p : spread) {
            for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++) for (int z = -2; z <= 2; z++) {
                int d = x * x + y * y + z * z;
                if (d <= 5) colonyDistanceSquared.merge(p.m_7918_(x, y, z), d, Math::min);
            }
        }
        for (StructureTemplate.StructureBlockInfo block : processed) {
            BlockPos p = block.f_74675_();
            BlockState state = result.get(p);
            // Vein cells are cells that are air or already a vein and hold no fluid; anything else
            // is left unchanged.
            if (!(state.m_60795_() || state.m_60713_(Blocks.f_220856_)) || !state.m_60819_().m_76178_()) continue;
            boolean wasVein = state.m_60713_(Blocks.f_220856_);
            boolean planted = false;
            if (nearWet(wet, p)) continue;
            // The vein state is mirrored then rotated into world orientation, so its face flags
            // line up with the world directions the loop below tests.
            BlockState mirrored = state.m_60715_(settings.m_74401_()).m_60717_(settings.m_74404_());
            BlockState vein = Blocks.f_220856_.m_49966_();
            for (Direction direction : Direction.values()) {
                BlockPos support = p.m_121945_(direction);
                BlockState supportState = result.get(support);
                // A face needs a neighbour that exists in the template and holds no fluid.
                if (supportState == null || !supportState.m_60819_().m_76178_()) continue;
                // Faces the old vein already had are kept without the distance or chance test,
                // though they must still pass the support check.
                boolean keep = wasVein && mirrored.m_61143_(MultifaceBlock.m_153933_(direction));
                int distance = colonyDistanceSquared.getOrDefault(support, 99);
                // Chance by squared distance to the colony: 0 gives 0.20, 1 gives 0.60, 4 gives
                // 0.35 and 5 about 0.29; cells beyond 5 default to 99 and fail.
                double chance = distance == 0 ? 0.20D : 0.85D - Math.sqrt(distance) * 0.25D;
                // Uniform value in [0, 1) from the top 53 bits of the hash.
                double roll = (hash(p.m_121945_(direction), salt ^ direction.ordinal()) >>> 11)
                        * 0x1.0p-53D;
                // Besides the chance test, the support block, turned into world orientation, must
                // pass the face check on the side facing this cell.
                if ((!keep && (distance > 5 || roll >= chance))
                        || !supportState.m_60715_(settings.m_74401_()).m_60717_(settings.m_74404_())
                        .m_60783_(level, support, direction.m_122424_())) continue;
                vein = vein.m_61124_(MultifaceBlock.m_153933_(direction), true);
                planted = true;
            }
            // templateState undoes the rotation and mirror so the stored state is back in template
            // orientation; an old vein that keeps no face is replaced instead of being left
            // faceless.
            if (planted) result.put(p, templateState(vein, settings));
            else if (wasVein) result.put(p, Blocks.f_50016_.m_49966_());
        }

        // Rebuilt in input order from the working map, with each entry keeping its position and
        // third component unchanged.
        List<StructureTemplate.StructureBlockInfo> edited = new ArrayList<>(processed.size());
        for (StructureTemplate.StructureBlockInfo block : processed) {
            edited.add(new StructureTemplate.StructureBlockInfo(block.f_74675_(),
                    result.get(block.f_74675_()), block.f_74677_()));
        }
        return edited;
    }

    /**
     * Tries each open face of the anchor, upward first and downward last. Across the face, each
     * radius is the shorter of the two supported runs minus 0.35, capped at 3.8; the radius along
     * the face axis stays 1.8. Runs of 2 both ways give 1.65 by 1.65, an area of about 2.72, which
     * is below 5.5 and rejected. An upward face beats side faces, which beat a downward face;
     * within the same rank the larger area wins, and on a tie the earlier face is kept.
     */
    private static Lobe lobe(BlockPos anchor, Set<BlockPos> anchors, Map<BlockPos, BlockState> blocks) {
        Lobe best = null;
        double bestArea = 0.0D;
        for (Direction primary : new Direction[]{Direction.UP, Direction.NORTH, Direction.SOUTH,
                Direction.WEST, Direction.EAST, Direction.DOWN}) {
            if (!isExposed(blocks, anchor.m_121945_(primary))) continue;
            Direction.Axis primaryAxis = primary.m_122434_();
            double[] radii = new double[] {1.8D, 1.8D, 1.8D};
            double area = 1.0D;
            for (Direction.Axis axis : Direction.Axis.values()) {
                if (axis == primaryAxis) continue;
                Direction positive = Direction.m_122387_(axis, Direction.AxisDirection.POSITIVE);
                int a = run(anchor, positive, primary, anchors, blocks);
                int b = run(anchor, positive.m_122424_(), primary, anchors, blocks);
                double radius = Math.min(3.8D, Math.min(a, b) - 0.35D);
                radii[axis.ordinal()] = radius;
                area *= radius;
            }
            if (area < 5.5D || radii[0] <= 0.0D || radii[1] <= 0.0D
                    || radii[2] <= 0.0D) continue;
            if (best == null || priority(primary) < priority(best.face())
                    || priority(primary) == priority(best.face()) && area > bestArea) {
                bestArea = area;
                best = new Lobe(anchor, radii[0], radii[1], radii[2], primary);
            }
        }
        return best;
    }

    /**
     * A missing lobe ranks 3, after every face rank, so anchors without a lobe sort last.
     */
    private static int priority(Lobe lobe) {
        return lobe == null ? 3 : priority(lobe.face());
    }

    private static int priority(Direction face) {
        if (face == Direction.UP) return 0;
        return face == Direction.DOWN ? 2 : 1;
    }

    /**
     * Counts consecutive steps, up to 6, from the anchor along direction. A step counts when the
     * stepped cell, or its neighbour one step either way along primary, is an anchor whose
     * primary-side neighbour is exposed. The result ranges from 0 to 6.
     */
    private static int run(BlockPos anchor, Direction direction, Direction primary,
            Set<BlockPos> anchors, Map<BlockPos, BlockState> blocks) {
        int length = 0;
        for (; length < 6; length++) {
            BlockPos p = anchor.m_5484_(direction, length + 1);
            boolean supported = false;
            for (int offset = -1; offset <= 1; offset++) {
                BlockPos side = p.m_5484_(primary, offset);
                if (anchors.contains(side) && isExposed(blocks, side.m_121945_(primary))) {
                    supported = true;
                    break;
                }
            }
            if (!supported) break;
        }
        return length;
    }

    /**
     * Cells outside the template map are never exposed, so the template's own boundary limits
     * colony growth.
     */
    private static boolean isExposed(Map<BlockPos, BlockState> blocks, BlockPos position) {
        BlockState state = blocks.get(position);
        return state != null && state.m_60819_().m_76178_()
                && (state.m_60795_() || state.m_247087_());
    }

    private static boolean isAir(Map<BlockPos, BlockState> blocks, BlockPos position) {
        BlockState state = blocks.get(position);
        return state != null && state.m_60795_();
    }

    /**
     * Breadth-first spread from every fluid-holding cell, each starting with reach 7. Moving
     * sideways costs one reach, moving down resets reach to 7, and moving up is never allowed. The
     * spread passes only through air or vein cells in the map. A cell is queued again only when it
     * is reached with more reach than before. The result also includes the source cells.
     */
    private static Set<BlockPos> fluidFootprint(Map<BlockPos, BlockState> blocks) {
        Map<BlockPos, Integer> seen = new HashMap<>();
        ArrayDeque<Wet> queue = new ArrayDeque<>();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            if (!entry.getValue().m_60819_().m_76178_()) {
                seen.put(entry.getKey(), 7);
                queue.add(new Wet(entry.getKey(), 7));
            }
        }
        while (!queue.isEmpty()) {
            Wet source = queue.removeFirst();
            for (Direction direction : Direction.values()) {
                if (direction == Direction.UP) continue;
                int next = direction == Direction.DOWN ? 7 : source.reach() - 1;
                if (next < 0) continue;
                BlockPos p = source.pos().m_121945_(direction);
                BlockState state = blocks.get(p);
                if ((state == null || !(state.m_60795_() || state.m_60713_(Blocks.f_220856_)))
                        || seen.getOrDefault(p, -1) >= next) continue;
                seen.put(p, next);
                queue.addLast(new Wet(p, next));
            }
        }
        return seen.keySet();
    }

    /**
     * True for the cell itself or any of its six face neighbours.
     */
    private static boolean nearWet(Set<BlockPos> wet, BlockPos position) {
        if (wet.contains(position)) return true;
        for (Direction direction : Direction.values()) {
            if (wet.contains(position.m_121945_(direction))) return true;
        }
        return false;
    }

    /**
     * Inverts the mirror-then-rotate used for world orientation: a quarter turn swaps direction,
     * the half turn and no turn are their own inverse, and the mirror is applied last.
     */
    private static BlockState templateState(BlockState state, StructurePlaceSettings settings) {
        Rotation inverse = switch (settings.m_74404_()) {
            case CLOCKWISE_90 -> Rotation.COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.CLOCKWISE_90;
            default -> settings.m_74404_();
        };
        return state.m_60717_(inverse).m_60715_(settings.m_74401_());
    }

    /**
     * Mixes the salt with each coordinate times a fixed multiplier, letting the sum wrap on
     * overflow, and passes the result to SiftTerrainShapeNoise.hash; different salts give
     * unrelated orders.
     */
    private static long hash(BlockPos position, long salt) {
        return SiftTerrainShapeNoise.hash(salt + position.m_123341_() * -7046029254386353131L
                + position.m_123342_() * 7146057691288625177L
                + position.m_123343_() * -7723592293110705685L);
    }

    /**
     * Radii are indexed by axis ordinal; face is the open side the lobe was measured against.
     */
    private record Lobe(BlockPos center, double rx, double ry, double rz, Direction face) {}
    /**
     * Reach is how many more sideways steps the fluid spread may take from pos.
     */
    private record Wet(BlockPos pos, int reach) {}
}
