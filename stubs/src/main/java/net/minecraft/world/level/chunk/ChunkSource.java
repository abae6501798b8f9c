// Stand-in for the host (Minecraft 1.20.1): the chunks a level holds; a chunk is loaded once anything has asked for it,
// and Forge's chunk load event is posted for it.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ChunkSource {
    private final Level level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    public ChunkSource(Level level) {
        this.level = level;
    }

    public LevelChunk m_7131_(int x, int z) {
        return chunks.get(ChunkPos.m_45589_(x, z));
    }

    public LevelChunk m_62227_(int x, int z, boolean load) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk != null || !load) return chunk;
        chunk = new LevelChunk(level, new ChunkPos(x, z));
        chunks.put(ChunkPos.m_45589_(x, z), chunk);
        chunk.m_62913_(true);
        // The new-chunk flag is always true here, while Forge passes true only for chunks just
        // generated.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        return chunk;
    }

    public LevelLightEngine m_7827_() {
        return lightEngine;
    }

    public boolean m_5563_(int x, int z) {
        return chunks.containsKey(ChunkPos.m_45589_(x, z));
    }
}
