// Stand-in for the host (Minecraft 1.20.1): a chunk to and from its saved tag. The stand-in
// keeps the position and status; a full chunk is read back as the level's own chunk, wrapped.
package net.minecraft.world.level.chunk.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;

public class ChunkSerializer {
    public static ProtoChunk m_188230_(ServerLevel level, PoiManager poi, ChunkPos pos, CompoundTag tag) {
        // The poi argument is unused here, while Minecraft checks each read section against its
        // points of interest.
        ChunkStatus status = ChunkStatus.m_62397_(tag.m_128461_("Status"));
        if (status == ChunkStatus.f_62326_) return new ImposterProtoChunk((LevelChunk) level.m_6325_(pos.f_45578_, pos.f_45579_), true);
        ProtoChunk chunk = new ProtoChunk(pos, UpgradeData.f_63320_, level, null, null);
        chunk.m_7150_(status);
        return chunk;
    }

    public static CompoundTag m_63454_(ServerLevel level, ChunkAccess chunk) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("xPos", chunk.m_7697_().f_45578_);
        tag.m_128405_("zPos", chunk.m_7697_().f_45579_);
        tag.m_128359_("Status", chunk.m_6415_().toString());
        return tag;
    }
}
