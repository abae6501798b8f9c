/*
 * Lays out the lair as a fixed chain of template pieces. A root corridor is placed at a random
 * height and rotation, then corridors, connectors, a monarch room and three mini rooms are each
 * attached to an earlier piece by join. Variant numbers come from shuffled permutations, so no
 * corridor, connector or mini-room variant repeats within one lair. Each piece separately may use
 * its crowded variant. If any two piece boxes intersect, nothing generates at this spot.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public final class SculkersLairStructure extends Structure {
    public static final Codec<SculkersLairStructure> CODEC = SculkersLairStructure.m_226607_(SculkersLairStructure::new);

    public SculkersLairStructure(StructureSettings settings) { super(settings); }

    @Override
    public StructureType<?> m_213658_() { return ModWorldgen.SCULKERS_LAIR; }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // Every layout choice draws from this one random stream in a fixed order, so reordering
        // any call changes the layout produced for a given seed.
        WorldgenRandom random = context.f_226626_();
        // The height is 24 plus a value below 17, giving 24 to 40.
        BlockPos position = new BlockPos(context.f_226628_().m_45604_(),
                24 + random.m_188503_(17), context.f_226628_().m_45605_());
        // Only the first few entries of each permutation are used, so the chosen variant numbers
        // are distinct.
        int[] corridors = permutation(6, random), connectors = permutation(4, random), mini = permutation(6, random);
        var processors = context.f_226621_().m_175515_(Registries.f_257011_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_257011_,
                        new ResourceLocation("the_sift", "sculkers_lair")));
        StructureTemplateManager manager = context.f_226625_();
        List<PoolElementStructurePiece> pieces = new ArrayList<>();
        // Turns a part name into a rigid pool element, adding the crowded suffix when the flag is
        // true.
        BiFunction<String, Boolean, StructurePoolElement> e =
                (name, crowded) -> StructurePoolElement.m_210531_(
                        "the_sift:sculkers_lair/parts/" + name + (crowded ? "_crowded" : ""), processors)
                        .apply(StructureTemplatePool.Projection.RIGID);
        var first = e.apply("first_corridor_" + corridors[0], random.m_188499_());
        Rotation rotation = Rotation.m_221990_(random);
        var root = new PoolElementStructurePiece(manager, first, position, first.m_210540_(), rotation, first.m_214015_(manager, position, rotation));
        pieces.add(root);
        // Junctions are in template-local coordinates, and join relies on list indexes: the root
        // is 0, this ending 1, then the first connector 2, second corridor 3, third corridor 4 and
        // second connector 5.
        join(context, pieces, 0, new BlockPos(4, 6, 16), Direction.SOUTH, e.apply("first_corridor_ending_1", false), new BlockPos(5, 6, 0), Direction.NORTH);
        join(context, pieces, 0, new BlockPos(4, 5, 0), Direction.NORTH, e.apply("first_connector_" + connectors[0], random.m_188499_()), new BlockPos(5, 5, 11), Direction.SOUTH);
        join(context, pieces, 2, new BlockPos(11, 5, 6), Direction.EAST, e.apply("second_corridor_" + corridors[1], random.m_188499_()), new BlockPos(5, 5, 16), Direction.SOUTH);
        join(context, pieces, 3, new BlockPos(4, 5, 0), Direction.NORTH, e.apply("third_corridor_" + corridors[2], random.m_188499_()), new BlockPos(5, 5, 16), Direction.SOUTH);
        join(context, pieces, 4, new BlockPos(6, 5, 0), Direction.NORTH, e.apply("second_connector_" + connectors[1], random.m_188499_()), new BlockPos(6, 5, 11), Direction.SOUTH);
        join(context, pieces, 5, new BlockPos(0, 5, 6), Direction.WEST, e.apply("monarch_room_1", random.m_188499_()), new BlockPos(18, 5, 27), Direction.SOUTH);
        // The treasure mini room hangs off the root's west side, the second off the second
        // corridor's west side, and the third off the third corridor's east side at x 10.
        for (int i = 0; i < 3; i++) {
            boolean east = i == 2;
            join(context, pieces, (new int[]{0, 3, 4})[i], new BlockPos(east ? 10 : 0, 5, 8),
                    east ? Direction.EAST : Direction.WEST,
                    e.apply("mini_room_" + mini[i] + (i == 0 ? "_treasure" : ""), random.m_188499_()),
                    new BlockPos(17, 5, 8), Direction.EAST);
        }
        // All 45 pairs of the ten pieces are checked, and any intersection cancels the whole
        // structure.
        for (int a = 0; a < pieces.size(); a++) for (int b = a + 1; b < pieces.size(); b++) {
            if (pieces.get(a).m_73547_().m_71049_(pieces.get(b).m_73547_())) return Optional.empty();
        }
        return Optional.of(new GenerationStub(position, builder -> pieces.forEach(builder::m_142679_)));
    }

    /**
     * Fisher–Yates shuffle of 1 to size; with size 4, every order of 1, 2, 3, 4 can result.
     */
    private static int[] permutation(int size, RandomSource random) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) values[i] = i + 1;
        for (int i = size - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            int swap = values[i]; values[i] = values[j]; values[j] = swap;
        }
        return values;
    }

    /**
     * Turns the parent's intended exit by the parent's rotation and picks the first rotation that
     * makes the piece's required face point back through it. The piece then goes at the parent
     * position plus the turned parent junction, one step out through the exit, minus the piece's
     * turned junction. With the root unrotated, exit north at (4,5,0) and required south at
     * (5,5,11), the rotation is NONE and the piece sits at the root plus (-1,0,-12).
     */
    private static void join(GenerationContext context, List<PoolElementStructurePiece> pieces,
            int parentIndex, BlockPos parentJunction, Direction intendedParentExit,
            StructurePoolElement element,
            BlockPos pieceJunction, Direction required) {
        var parent = pieces.get(parentIndex);
        Direction parentExit = parent.m_6830_().m_55954_(intendedParentExit);
        Rotation rotation = Rotation.NONE;
        for (Rotation candidate : Rotation.values()) if (candidate.m_55954_(required) == parentExit.m_122424_()) {
            rotation = candidate; break;
        }
        BlockPos position = parent.m_72646_().m_121955_(parentJunction.m_7954_(parent.m_6830_()))
                .m_121945_(parentExit).m_121996_(pieceJunction.m_7954_(rotation));
        StructureTemplateManager manager = context.f_226625_();
        pieces.add(new PoolElementStructurePiece(manager, element, position, element.m_210540_(),
                rotation, element.m_214015_(manager, position, rotation)));
    }
}
