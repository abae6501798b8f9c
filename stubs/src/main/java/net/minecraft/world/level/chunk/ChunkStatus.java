// Stand-in for the host (Minecraft 1.20.1): a stage of chunk generation; chunks here are complete at once.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62315_ = new ChunkStatus();
}
