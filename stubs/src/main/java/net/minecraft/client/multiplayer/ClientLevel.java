// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;

public class ClientLevel extends Level {
    private final ChunkSource chunkSource = new ChunkSource(this);

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true, RegistryAccess.create());
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }
}
