package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

class SiftCampProtectionTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void theDecorationStepLeavesACampsGroundToTheCampAndPlantsItsOpenSoil() {
        BlockPos corner = SiftTerrain.flat(-17000, 17000, TheSiftDimension.CORAL_MEADOW, ModBlocks.CORAL_SOIL, 64);
        ChunkAccess chunk = level.m_6325_(corner.m_123341_() >> 4, corner.m_123343_() >> 4);
        Structure camp = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("the_sift", "abandoned_camp_coral"));
        BoundingBox ground = new BoundingBox(corner.m_123341_(), 64, corner.m_123343_(), corner.m_123341_() + 15, 70, corner.m_123343_() + 15);
        chunk.m_8040_(Map.of(camp, new StructureStart(camp, List.of(new StructurePiece(ground) {
        }))));
        level.m_7726_().m_8481_().m_213609_(level, chunk, level.m_215010_());
        BlockPos plant = null;
        for (BlockPos pos : BlockPos.m_121940_(corner.m_7494_(), corner.m_7918_(15, 1, 15))) if (plant == null && !level.m_46859_(pos)) plant = pos.m_7949_();
        assertNotNull(plant);
        // The camp's ground is kept from the coral surface, which would have grown it over.
        assertTrue(level.m_8055_(plant.m_7495_()).m_60713_(ModBlocks.CORAL_SOIL));
    }
}
