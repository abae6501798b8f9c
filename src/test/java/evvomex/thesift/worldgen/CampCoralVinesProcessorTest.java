/*
 * Runs the first processor of the "the_sift:abandoned_camp" processor list on one hanging vine
 * block and checks that the processor marks that vine as the bottom of its hang. The processor
 * list comes from the shared Sift level that SiftTerrain holds, so this test depends on that
 * level's registries being loaded.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.OvergrownWillowVinesBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.junit.jupiter.api.Test;

class CampCoralVinesProcessorTest {
    @Test
    void theCampsProcessorListMarksTheBottomOfAHangingVine() {
        // The processor list is looked up by its resource location in the Sift level's registries,
        // so the test exercises the list as the datapack defines it.
        StructureProcessorList camp = SiftTerrain.LEVEL.m_9598_().m_175515_(Registries.f_257011_).m_7745_(new ResourceLocation("the_sift", "abandoned_camp"));
        // The one vine sits at (0, 1, 0) with only its NORTH face set. With nothing else in the
        // list, there is no vine below it, so it must count as the bottom.
        List<StructureBlockInfo> vine = List.of(new StructureBlockInfo(new BlockPos(0, 1, 0),
                ModBlocks.ASH_WILLOW_VINES.m_49966_().m_61124_(VineBlock.m_57883_(Direction.NORTH), true), null));
        // The same one-element list is passed as both block lists, and origin and pivot are both
        // at the zero position, so the vine's position is used unchanged.
        List<StructureBlockInfo> edited = camp.m_74425_().get(0).m_276976_(SiftTerrain.LEVEL, BlockPos.f_121853_, BlockPos.f_121853_,
                vine, vine, new StructurePlaceSettings());
        // The edited state must carry OvergrownWillowVinesBlock's bottom property for the NORTH
        // face set to true.
        assertTrue(edited.get(0).f_74676_().m_61143_(OvergrownWillowVinesBlock.getBottomProperty(Direction.NORTH)));
    }
}
