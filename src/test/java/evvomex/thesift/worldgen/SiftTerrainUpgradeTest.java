/*
 * Loads chunks of The Sift from tags that hold only a Status string and checks what
 * SiftTerrainUpgrade makes of them. A chunk saved at noise is not legacy and saves with a
 * terrain_generation mark of 2. A full one becomes legacy and, after unwrap, saves with 1. Another
 * dimension's save carries no mark. The other tests build a full legacy chunk, which the load
 * alone flags, then work in the chunk beside it: writes that cross into the legacy chunk are
 * refused, and the surface step raises the new chunk's edge to the legacy height and swaps in
 * SiftSurfaceBiomeManager, but only in The Sift.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.blending.Blender;

import org.junit.jupiter.api.Test;

class SiftTerrainUpgradeTest {
    /**
     * Builds a chunk tag that holds a Status string and nothing else, so a load finds no
     * terrain_generation mark to go by.
     */
    private static CompoundTag saved(String status) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Status", status);
        return tag;
    }

    @Test
    void chunksSavedBeforeTheVersionAreRegeneratedOrKeptAsLegacyAndTaggedOnTheNextSave() {
        // Terrain reached but not decorated: started again from the structure references.
        ProtoChunk unfinished = ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(700, 700), saved("noise"));
        assertEquals(ChunkStatus.f_62316_, unfinished.m_6415_());
        assertFalse(SiftTerrainUpgrade.legacy(unfinished));
        // Saving it again must write a terrain_generation mark of 2; an absent key would read back
        // as 0, so this also shows the mark is really written.
        assertEquals(2, ChunkSerializer.m_63454_(SiftTerrain.LEVEL, unfinished).m_128451_("the_sift:terrain_generation"));
        // A finished chunk is kept, marked legacy and given substitute blending data.
        ProtoChunk finished = ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(701, 700), saved("full"));
        assertTrue(SiftTerrainUpgrade.legacy(finished));
        // The kept chunk is saved through SiftTerrainUpgrade.unwrap and carries 1, so a kept chunk
        // and a restarted one leave different marks.
        assertEquals(1, ChunkSerializer.m_63454_(SiftTerrain.LEVEL, SiftTerrainUpgrade.unwrap(finished)).m_128451_("the_sift:terrain_generation"));
        // Other dimensions are left alone.
        assertFalse(ChunkSerializer.m_63454_(TestLaunch.LAUNCHER.server.m_129783_(), finished).m_128441_("the_sift:terrain_generation"));
    }

    /** A finished chunk of The Sift saved before the version, with ground up to top; its corner at the top. */
    private static BlockPos legacy(int x, int z, int top) {
        // Siftslate ground in the Coral Meadow up to top; the corner it returns picks the chunk
        // that the next line loads.
        BlockPos corner = SiftTerrain.flat(x, z, TheSiftDimension.CORAL_MEADOW, ModBlocks.SIFTSLATE, top);
        // The loaded chunk is thrown away: this load alone is what makes the chunk legacy for the
        // refusal and raising tests that follow.
        ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(corner), saved("full"));
        return corner;
    }

    @Test
    void aWriteFromANewChunkIntoAFinishedLegacyChunkIsRefused() {
        BlockPos old = legacy(-24000, 24000, 64);
        // A generation region for the chunk beside the legacy one, 16 blocks along x from its
        // corner.
        WorldGenRegion region = new WorldGenRegion(SiftTerrain.LEVEL, new ChunkPos(old.m_7918_(16, 0, 0)));
        // Offset 15 along x still lies in the legacy chunk, so the write is refused and returns
        // false.
        assertFalse(region.m_7731_(old.m_7918_(15, 0, 0), Blocks.f_50016_.m_49966_(), 2));
        assertTrue(SiftTerrain.LEVEL.m_8055_(old.m_7918_(15, 0, 0)).m_60713_(ModBlocks.SIFTSLATE));
        // In the new chunk the same feature writes.
        assertTrue(region.m_7731_(old.m_7918_(16, 0, 0), Blocks.f_50069_.m_49966_(), 2));
    }

    @Test
    void theSurfaceStepRaisesANewChunksBorderToTheLegacyChunkBesideItAndJittersItsBiomes() {
        BlockPos old = legacy(-25000, 25000, 80);
        // A new chunk at NOISE beside it, its raw terrain up to y 60.
        ProtoChunk fresh = new ProtoChunk(new ChunkPos(old.m_7918_(16, 0, 0)), UpgradeData.f_63320_, SiftTerrain.LEVEL, null, null);
        fresh.m_7150_(ChunkStatus.f_62318_);
        // Fills all 16 by 16 columns from y 0 to 60 (the legacy top 80, minus 80 and minus 20),
        // well under the legacy ground at 80.
        for (BlockPos pos : BlockPos.m_121940_(old.m_7918_(16, -80, 0), old.m_7918_(31, -20, 15)))
            fresh.m_6978_(pos, ModBlocks.SIFTSLATE.m_49966_(), false);
        // A one-slot array, because the anonymous generator below can only hand the BiomeManager
        // back through an effectively final reference.
        BiomeManager[] used = new BiomeManager[1];
        // The overriding step only records the BiomeManager it is given and places nothing, so any
        // change in height must come from the surface step's own code.
        NoiseBasedChunkGenerator generator = new NoiseBasedChunkGenerator(SiftTerrain.LEVEL.m_7726_().m_8481_().m_62218_()) {
            @Override
            public void m_224261_(ChunkAccess chunk, WorldGenerationContext context, RandomState random, StructureManager structures,
                    BiomeManager biomes, Registry<Biome> registry, Blender blender) {
                used[0] = biomes;
            }
        };
        // Runs the surface step on the fresh chunk alone, with a direct executor so it has
        // finished before the assertions.
        ChunkStatus.f_62319_.m_280308_(Runnable::run, SiftTerrain.LEVEL, generator, null, null, null, List.of(fresh));
        // The column at the new chunk's corner, against the legacy edge, now reaches 80 although
        // its raw terrain stopped at 60.
        assertEquals(80, SiftTerrainUpgrade.surface(fresh, old.m_123341_() + 16, old.m_123343_()));
        // After the raise, saving writes a surface_transition mark of 2.
        assertEquals(2, ChunkSerializer.m_63454_(SiftTerrain.LEVEL, fresh).m_128451_("the_sift:surface_transition"));
        assertInstanceOf(SiftSurfaceBiomeManager.class, used[0]);
        // The overworld's surface step reads its biomes as they are.
        ChunkStatus.f_62319_.m_280308_(Runnable::run, TestLaunch.LAUNCHER.server.m_129783_(), generator, null, null, null,
                List.of(new ProtoChunk(new ChunkPos(-1500, 1500), UpgradeData.f_63320_, SiftTerrain.LEVEL, null, null)));
        // The second run overwrote used[0], and outside The Sift it is a plain manager.
        assertFalse(used[0] instanceof SiftSurfaceBiomeManager);
    }
}
