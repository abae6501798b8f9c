/*
 * Covers the Sculker's Lair structure from layout through placement to later sculk growth. The
 * first test asks the registered structure for a generation stub at chunk (400, 400) and collects
 * its pieces through a builder that only records them. The second test places a start with one
 * hand-made piece into flat Sift terrain and checks the shell around it. The third test registers
 * a start and its reference on a chunk, then grows sculk inside and outside the piece to show that
 * growth inside the lair differs. All three tests share the Sift level from SiftTerrain and the
 * structure looked up once per instance.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import it.unimi.dsi.fastutil.longs.LongSet;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.SculkBlock;
import net.minecraft.world.level.block.SculkSpreader;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import org.junit.jupiter.api.Test;

class SculkersLairStructureTest {
    /**
     * The structure is looked up by its resource location in the Sift level's registries, so all
     * tests use the datapack-defined lair.
     */
    private final Structure lair = SiftTerrain.LEVEL.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("the_sift", "sculkers_lair"));

    @Test
    void laysOutTenPiecesFromItsProcessorListAndTemplates() {
        ChunkPos chunk = new ChunkPos(400, 400);
        // The random is seeded with 5, so the stub, its height and its pieces come out the same on
        // every run.
        Optional<Structure.GenerationStub> stub = lair.m_214086_(new Structure.GenerationContext(SiftTerrain.LEVEL.m_9598_(),
                SiftTerrain.LEVEL.m_215082_(), new WorldgenRandom(RandomSource.m_216335_(5L)), chunk));
        assertTrue(stub.isPresent());
        // The stub's y must lie between 24 and 40 inclusive.
        assertTrue(stub.get().f_226672_().m_123342_() >= 24 && stub.get().f_226672_().m_123342_() <= 40);
        List<StructurePiece> pieces = new ArrayList<>();
        // The anonymous builder only adds each piece it receives to the list, so the count
        // reflects exactly what the generator emits.
        stub.get().generator().accept(new StructurePiecesBuilder() {
            @Override
            public void m_142679_(StructurePiece piece) {
                pieces.add(piece);
            }
        });
        // Ten pieces are expected, which the test name says come from the lair's processor list
        // and templates.
        assertEquals(10, pieces.size());
    }

    @Test
    void placingTheLairSealsTheOpenShellAroundItsPiecesWithCorruptedStone() {
        // The call fills with air up to y 0 in the Corrupted Sift biome. Because 6000 / 16 = 375
        // exactly, the returned corner is (6000, 0, 6000).
        BlockPos corner = SiftTerrain.flat(6000, 6000, TheSiftDimension.CORRUPTED_SIFT, Blocks.f_50016_, 0);
        // The room runs from (6004, 30, 6004) to (6008, 34, 6008): 5 x 5 x 5 blocks, inside the
        // chunk whose corner is at 6000.
        BoundingBox room = new BoundingBox(corner.m_123341_() + 4, 30, corner.m_123343_() + 4, corner.m_123341_() + 8, 34, corner.m_123343_() + 8);
        StructureStart start = new StructureStart(lair, List.of(new StructurePiece(room) {
        }));
        // The box passed as the chunk covers the corner's whole 16 x 16 column from the level's
        // lowest y to its highest. The room's ring therefore lies fully within it and nothing is
        // clipped.
        BoundingBox chunk = new BoundingBox(corner.m_123341_(), SiftTerrain.LEVEL.m_141937_(), corner.m_123343_(),
                corner.m_123341_() + 15, SiftTerrain.LEVEL.m_151558_() - 1, corner.m_123343_() + 15);
        // The random is seeded with 0 so that placement is repeatable. The piece is an empty
        // anonymous subclass, so any sealing comes from the start's placement, not from the piece.
        start.m_226850_(SiftTerrain.LEVEL, SiftTerrain.LEVEL.m_215010_(), SiftTerrain.LEVEL.m_7726_().m_8481_(),
                RandomSource.m_216335_(0L), chunk, new ChunkPos(corner));
        // The room stays open; the ring one block around it is sealed.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(room.m_162395_() - 1, 29, room.m_162398_() - 1),
                new BlockPos(room.m_162399_() + 1, 35, room.m_162401_() + 1))) {
            boolean inside = room.m_71051_(pos);
            assertEquals(inside, SiftTerrain.LEVEL.m_46859_(pos), pos.toString());
            // A sealed block must be exactly the state CorruptedSiftStone.at gives for that
            // position and the level's value, so the ring matches the surrounding stone.
            if (!inside) assertEquals(CorruptedSiftStone.at(pos, SiftTerrain.LEVEL.m_7328_()), SiftTerrain.LEVEL.m_8055_(pos));
        }
    }

    @Test
    void sculkGrowingInsideALairPieceLaysAFloorVeinAndOutsideItsUsualGrowth() {
        // 6200 >> 4 = 387 and 6000 >> 4 = 375, so this is the chunk that holds the piece box at x
        // 6200 to 6204.
        ChunkAccess chunk = SiftTerrain.LEVEL.m_6325_(6200 >> 4, 6000 >> 4);
        chunk.m_8040_(Map.of(lair, new StructureStart(lair, List.of(new StructurePiece(new BoundingBox(6200, 30, 6000, 6204, 34, 6004)) {
        }))));
        // Besides the start, the chunk records a reference to itself for the lair, keyed by its
        // own chunk position as a long.
        chunk.m_62737_(Map.of(lair, LongSet.of(chunk.m_7697_().m_45588_())));
        SculkBlock sculk = (SculkBlock) Blocks.f_220855_;
        // (6202, 31, 6002) lies inside the piece box. (6210, 31, 6002) lies outside it, and
        // because 6210 >> 4 = 388 it also lies in the next chunk.
        for (BlockPos pos : List.of(new BlockPos(6202, 31, 6002), new BlockPos(6210, 31, 6002))) {
            SiftTerrain.LEVEL.m_46597_(pos, sculk.m_49966_());
            sculk.m_213628_(new SculkSpreader.ChargeCursor(pos, 10), SiftTerrain.LEVEL, pos, RandomSource.m_216335_(0L), SculkSpreader.m_222254_(), true);
        }
        // Inside the lair, the block above the sculk must be exactly the vein state with only its
        // DOWN face set, lying on the sculk as a floor vein.
        assertEquals(Blocks.f_220856_.m_49966_().m_61124_(MultifaceBlock.m_153933_(Direction.DOWN), true), SiftTerrain.LEVEL.m_8055_(new BlockPos(6202, 32, 6002)));
        // Outside the lair, only the block type is checked, since its other properties may vary
        // with the growth.
        assertEquals(Blocks.f_152500_, SiftTerrain.LEVEL.m_8055_(new BlockPos(6210, 32, 6002)).m_60734_());
    }
}
