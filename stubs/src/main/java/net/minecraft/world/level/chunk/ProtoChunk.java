// Stand-in for the host (Minecraft 1.20.1): a chunk still being generated, at its status.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.blending.BlendingData;

public class ProtoChunk extends ChunkAccess {
    private final List<CompoundTag> entities = new ArrayList<>();
    private ChunkStatus status = ChunkStatus.f_62315_;

    public ProtoChunk(ChunkPos pos, UpgradeData upgrade, LevelHeightAccessor height, Registry<Biome> biomes, BlendingData blending) {
        // upgrade and biomes are unused here, while Minecraft keeps the upgrade data and builds
        // each section's biome storage from the registry.
        super(pos, height);
        m_183400_(blending);
    }

    @Override
    public ChunkStatus m_6415_() {
        return status;
    }

    public void m_7150_(ChunkStatus status) {
        this.status = status;
    }

    public List<CompoundTag> m_63293_() {
        return entities;
    }
}
