// Stand-in for the host (Minecraft 1.20.1): the height range a generation step works in.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    /**
     * Ignores both arguments; Minecraft's keeps a minimum height and a height taken from both.
     */
    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
    }
}
