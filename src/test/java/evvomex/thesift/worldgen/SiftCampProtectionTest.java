/*
 * Checks that a coral camp keeps Sift decoration off its own ground. camp() loads the chunk at a
 * corner and gives it a start of "the_sift:abandoned_camp_coral" with one bare piece over a given
 * box. The decoration step or the feature status is then run on that chunk. The first test checks
 * that the coral surface does not grow over the camp's soil. The second checks that a flower patch
 * writes nothing inside the camp box but still plants the rest of the chunk.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

class SiftCampProtectionTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    /** The chunk at corner holds a coral camp over the box. */
    private ChunkAccess camp(BlockPos corner, BoundingBox box) {
        // The chunk is chosen by the corner's block coordinates shifted down by 4, so every box
        // passed in should lie in that same chunk.
        ChunkAccess chunk = level.m_6325_(corner.m_123341_() >> 4, corner.m_123343_() >> 4);
        Structure camp = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("the_sift", "abandoned_camp_coral"));
        // The piece is an empty anonymous subclass that carries only its bounding box, so any
        // protection comes from the camp structure, not from piece contents.
        chunk.m_8040_(Map.of(camp, new StructureStart(camp, List.of(new StructurePiece(box) {
        }))));
        return chunk;
    }

    @Test
    void theDecorationStepLeavesACampsGroundToTheCampAndPlantsItsOpenSoil() {
        BlockPos corner = SiftTerrain.flat(-17000, 17000, TheSiftDimension.CORAL_MEADOW, ModBlocks.CORAL_SOIL, 64);
        ChunkAccess chunk = camp(corner, new BoundingBox(corner.m_123341_(), 64, corner.m_123343_(), corner.m_123341_() + 15, 70, corner.m_123343_() + 15));
        // With x = -17000, the corner is at -17008 (because -17000 >> 4 = -1063), and the camp box
        // covers that whole chunk from y 64 to 70.
        level.m_7726_().m_8481_().m_213609_(level, chunk, level.m_215010_());
        BlockPos plant = null;
        // Scans y 65 over the chunk and keeps the first position whose check fails. That is the
        // first plant above the coral soil, and later matches do not replace it.
        for (BlockPos pos : BlockPos.m_121940_(corner.m_7494_(), corner.m_7918_(15, 1, 15))) if (plant == null && !level.m_46859_(pos)) plant = pos.m_7949_();
        assertNotNull(plant);
        // The camp's ground is kept from the coral surface, which would have grown it over.
        assertTrue(level.m_8055_(plant.m_7495_()).m_60713_(ModBlocks.CORAL_SOIL));
    }

    /** The first flower of the patch in the box, or null. */
    private static BlockPos flower(BlockPos from, BlockPos to) {
        BlockPos flower = null;
        // The kinds are tried in this fixed order. A blue saucer bloom anywhere in the box is
        // returned before any other kind, even one found earlier in scan order.
        for (Block kind : new Block[] {ModBlocks.BLUE_SAUCER_BLOOM, ModBlocks.GREEN_SAUCER_BLOOM, ModBlocks.SUNBURST_PLANT, ModBlocks.WHISPERBLOOM})
            if (flower == null) flower = SiftTerrain.find(from, to, kind);
        return flower;
    }

    @Test
    void aFlowerPatchOfTheGenerationStepWritesNothingInsideACamp() {
        BlockPos corner = SiftTerrain.flat(-18000, 18000, ResourceKey.m_135785_(Registries.f_256952_,
                new ResourceLocation("the_sift_test", "flower_field")), ModBlocks.SIFTSLATE, 64);
        // The camp box is a strip four blocks wide in x (offsets 5 to 8), from y 65 to 70,
        // spanning the chunk's full z range. The rest of the chunk stays outside the camp.
        BoundingBox box = new BoundingBox(corner.m_123341_() + 5, 65, corner.m_123343_(), corner.m_123341_() + 8, 70, corner.m_123343_() + 15);
        // The status is run with Runnable::run, so it completes on this thread before the
        // assertions. Only the camp chunk is passed in.
        ChunkStatus.f_62322_.m_280308_(Runnable::run, level, level.m_7726_().m_8481_(), null, null, null, List.of(camp(corner, box)));
        // Only y 65, the layer right above the ground at 64, is searched, both inside the box and
        // across the whole chunk.
        assertNull(flower(new BlockPos(box.m_162395_(), 65, box.m_162398_()), new BlockPos(box.m_162399_(), 65, box.m_162401_())));
        assertNotNull(flower(corner.m_7918_(0, 1, 0), corner.m_7918_(15, 1, 15)));
    }
}
