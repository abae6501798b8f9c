// Stand-in for the host (Minecraft 1.20.1): what a placement modifier may look at.
package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class PlacementContext {
    private final WorldGenLevel level;

    public PlacementContext(WorldGenLevel level, ChunkGenerator generator, Optional<PlacedFeature> topFeature) {
        // Drops the generator and the top feature; Minecraft's context keeps both.
        this.level = level;
    }

    public WorldGenLevel m_191831_() {
        return level;
    }
}
