// Stand-in for the host (Minecraft 1.20.1): the generation steps a chunk goes through, in order.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    private static int count;
    public static final ChunkStatus f_62315_ = new ChunkStatus();
    public static final ChunkStatus f_62316_ = new ChunkStatus();
    public static final ChunkStatus f_62318_ = new ChunkStatus();
    public static final ChunkStatus f_62322_ = new ChunkStatus();
    public static final ChunkStatus f_62326_ = new ChunkStatus();
    private final int index = count++;

    public boolean m_62427_(ChunkStatus status) {
        return index >= status.index;
    }
}
