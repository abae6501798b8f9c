/*
 * Checks how the Sift's blender treats old chunks, that is, chunks loaded from a save that holds
 * only a "full" status. offset() builds a WorldGenRegion centred on chunk (900, 900), takes its
 * blender and samples it at that chunk's corner block (14400, 14400). The first test compares that
 * value for the Sift level and for the overworld. The second test checks which biome the blender
 * reports in the chunk next to an old one and farther away.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;
import net.minecraft.world.level.levelgen.blending.Blender;

import org.junit.jupiter.api.Test;

class SiftBlenderSamplingTest {
    /**
     * 900 * 16 = 14400, so the sample is taken at the first block column of chunk (900, 900),
     * right beside the old chunk at (901, 900).
     */
    private static double offset(ServerLevel level) {
        return Blender.m_190202_(new WorldGenRegion(level, new ChunkPos(900, 900))).m_207242_(900 * 16, 900 * 16).f_209730_();
    }

    @Test
    void theSiftBlendsTheSurfaceLinearlyTowardOldChunks() {
        // A finished Sift chunk saved before the generation tag loads as legacy, with blending data.
        CompoundTag saved = new CompoundTag();
        saved.m_128359_("Status", "full");
        // Only the status is set, with no height or section data, which the comment above calls a
        // legacy chunk.
        ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(901, 900), saved);
        // Beside it the Sift's blender offsets the surface linearly: at the old height 0, (0.5 - 128) / 128.
        assertEquals((0.5D - 128.0D) / 128.0D, offset(SiftTerrain.LEVEL), 1e-9);
        // The same old chunk beside an overworld chunk keeps vanilla's offset.
        ServerLevel overworld = TestLaunch.LAUNCHER.server.m_129783_();
        // The overworld chunk at (901, 900) is given what m_183407_ returns from the Sift's chunk
        // at the same position, so both levels see the same old chunk.
        overworld.m_6325_(901, 900).m_183400_(SiftTerrain.LEVEL.m_6325_(901, 900).m_183407_());
        // The tolerance is looser than in the Sift check. The test only needs the overworld's
        // offset to differ clearly from the Sift's linear value, about -0.996.
        assertNotEquals((0.5D - 128.0D) / 128.0D, offset(overworld), 1e-6);
    }

    @Test
    void besideAnOldChunkANewChunkTakesItsBiomeAndFarFromItNone() {
        BlockPos old = SiftTerrain.flat(-26000, 26000, TheSiftDimension.CORAL_FOREST, ModBlocks.SIFTSLATE, 0);
        CompoundTag saved = new CompoundTag();
        saved.m_128359_("Status", "full");
        ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(old), saved);
        // The region is centred on the chunk one chunk east of the old one (16 blocks), so the
        // blender sees the old chunk as its neighbour.
        Blender blender = Blender.m_190202_(new WorldGenRegion(SiftTerrain.LEVEL, new ChunkPos(old.m_7918_(16, 0, 0))));
        // quartX is in units of 4 blocks. With old.x = -26000, that gives -6500 + 4 = -6496, which
        // is block -25984, the first column of the new chunk. quartZ is the old chunk's z, 6500.
        int quartX = (old.m_123341_() >> 2) + 4, quartZ = old.m_123343_() >> 2;
        assertTrue(blender.m_224706_(quartX, 16, quartZ).m_203565_(TheSiftDimension.CORAL_FOREST));
        // Forty quarts farther east is 160 blocks from the old chunk, where the blender must
        // report no biome at all.
        assertNull(blender.m_224706_(quartX + 40, 16, quartZ));
    }
}
