// Stand-in for the host (Minecraft 1.20.1): the chunks a generation step may touch. The stand-in
// places features on a ServerLevel, so no region is made.
package net.minecraft.server.level;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;

public abstract class WorldGenRegion implements WorldGenLevel {
    public abstract ChunkAccess m_6325_(int x, int z);
}
