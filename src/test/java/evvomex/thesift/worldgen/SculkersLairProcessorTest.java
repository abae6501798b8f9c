/*
 * Builds a hollow box of soulshale by hand, runs SculkersLairProcessor on it and checks what it
 * may change. The processor must keep the block list the same length and order and leave every
 * position alone. It may only turn soulshale into sculk, and at least 12 blocks must change. Each
 * vein it lays must have a block on every face it covers. The processor is also checked to be the
 * same instance that is registered as "the_sift:sculkers_lair".
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.junit.jupiter.api.Test;

class SculkersLairProcessorTest {
    @Test
    void growsSculkOnExposedSoulshaleAndKeepsTheBlockList() {
        // A fresh ServerLevel on the test server is enough here, because the processor is called
        // directly and not through a placed structure.
        ServerLevel level = new ServerLevel(TestLaunch.LAUNCHER.server, Level.f_46428_);
        // The registry lookup must return the very instance held in ModWorldgen, not an equal
        // copy.
        assertSame(ModWorldgen.SCULKERS_LAIR_PROCESSOR,
                BuiltInRegistries.f_256897_.m_7745_(new ResourceLocation("the_sift", "sculkers_lair")));
        // A room of soulshale three blocks thick around a 15 x 7 x 15 hall of air.
        List<StructureBlockInfo> room = new ArrayList<>();
        // The box runs from 0 to 20 in x and z and from 0 to 12 in y: 21 * 13 * 21 = 5733 blocks.
        // The hall takes 15 * 7 * 15 = 1575 of them, which leaves 4158 soulshale blocks in a shell
        // three blocks thick on every side.
        for (BlockPos p : BlockPos.m_121940_(BlockPos.f_121853_, new BlockPos(20, 12, 20))) {
            boolean hall = p.m_123341_() >= 3 && p.m_123341_() <= 17 && p.m_123342_() >= 3 && p.m_123342_() <= 9
                    && p.m_123343_() >= 3 && p.m_123343_() <= 17;
            room.add(new StructureBlockInfo(p.m_7949_(), (hall ? Blocks.f_50016_ : ModBlocks.SOULSHALE).m_49966_(), null));
        }
        // Both list arguments are the same room list, and origin and pivot are both zero, so
        // positions need no transform.
        List<StructureBlockInfo> edited = new SculkersLairProcessor().m_276976_(level, BlockPos.f_121853_, BlockPos.f_121853_,
                room, room, new StructurePlaceSettings());
        // Element i of the output must still describe element i of the input, so sizes and
        // positions are compared index by index.
        assertEquals(room.size(), edited.size());
        int sculk = 0;
        for (int i = 0; i < room.size(); i++) {
            // Only states may change. Any sculk in the output must come from soulshale in the
            // input, never from the air of the hall.
            assertEquals(room.get(i).f_74675_(), edited.get(i).f_74675_());
            if (edited.get(i).f_74676_().m_60713_(Blocks.f_220855_)) {
                sculk++;
                assertTrue(room.get(i).f_74676_().m_60713_(ModBlocks.SOULSHALE));
            }
        }
        // The count is added to the failure message so that a run which falls short shows how many
        // sculk blocks it did produce.
        assertTrue(sculk >= 12, "sculk blocks: " + sculk);
        // Each vein lies on the faces it was given, each against a block.
        Map<BlockPos, BlockState> states = new HashMap<>();
        // Positions are mapped to their edited states so that each vein's neighbours can be looked
        // up. A neighbour outside the 21 x 13 x 21 box has no entry.
        for (StructureBlockInfo info : edited) states.put(info.f_74675_(), info.f_74676_());
        int veins = 0;
        for (StructureBlockInfo info : edited) if (info.f_74676_().m_60713_(Blocks.f_220856_)) {
            veins++;
            // Only the faces the vein has set to true are checked. Each neighbour on those faces
            // must not be open.
            for (Direction direction : Direction.values()) if (info.f_74676_().m_61143_(MultifaceBlock.m_153933_(direction)))
                assertFalse(states.get(info.f_74675_().m_121945_(direction)).m_60795_());
        }
        assertTrue(veins > 0);
    }
}
