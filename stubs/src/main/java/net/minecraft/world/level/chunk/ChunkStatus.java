// Stand-in for the host (Minecraft 1.20.1): the generation steps a chunk goes through, in order.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

public class ChunkStatus {
    private static final List<ChunkStatus> ALL = new ArrayList<>();
    private static int count;
    public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts");
    public static final ChunkStatus f_62316_ = new ChunkStatus("structure_references");
    public static final ChunkStatus f_62318_ = new ChunkStatus("noise");
    public static final ChunkStatus f_62322_ = new ChunkStatus("features");
    public static final ChunkStatus f_62326_ = new ChunkStatus("full");
    private final int index = count++;
    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
        ALL.add(this);
    }

    public static ChunkStatus m_62397_(String name) {
        return ALL.stream().filter(status -> status.name.equals(name)).findFirst().orElse(f_62315_);
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean m_62427_(ChunkStatus status) {
        return index >= status.index;
    }
}
