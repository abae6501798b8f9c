package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;

import org.junit.jupiter.api.Test;

class SiftTerrainUpgradeTest {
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
        assertEquals(2, ChunkSerializer.m_63454_(SiftTerrain.LEVEL, unfinished).m_128451_("the_sift:terrain_generation"));
        // A finished chunk is kept, marked legacy and given substitute blending data.
        ProtoChunk finished = ChunkSerializer.m_188230_(SiftTerrain.LEVEL, new PoiManager(), new ChunkPos(701, 700), saved("full"));
        assertTrue(SiftTerrainUpgrade.legacy(finished));
        assertEquals(1, ChunkSerializer.m_63454_(SiftTerrain.LEVEL, SiftTerrainUpgrade.unwrap(finished)).m_128451_("the_sift:terrain_generation"));
        // Other dimensions are left alone.
        assertFalse(ChunkSerializer.m_63454_(TestLaunch.LAUNCHER.server.m_129783_(), finished).m_128441_("the_sift:terrain_generation"));
    }
}
