// Stand-in for the host (Minecraft 1.20.1): the generation steps a chunk goes through, in order. Noise is not rebuilt:
// of the steps, the surface and the features run their generator's step over the chunk.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;

import com.mojang.datafixers.util.Either;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ChunkStatus {
    private static final List<ChunkStatus> ALL = new ArrayList<>();
    private static int count;
    public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts");
    public static final ChunkStatus f_62316_ = new ChunkStatus("structure_references");
    public static final ChunkStatus f_62318_ = new ChunkStatus("noise");
    public static final ChunkStatus f_62319_ = new ChunkStatus("surface");
    public static final ChunkStatus f_62322_ = new ChunkStatus("features");
    public static final ChunkStatus f_62326_ = new ChunkStatus("full");
    private final int index = count++;
    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
        ALL.add(this);
    }

    public static ChunkStatus m_62397_(String name) {
        // An unknown name falls back to structure_starts here, while Minecraft's registry gives
        // its default, empty.
        return ALL.stream().filter(status -> status.name.equals(name)).findFirst().orElse(f_62315_);
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean m_62427_(ChunkStatus status) {
        return index >= status.index;
    }

    /** Runs this step on the centre chunk of neighbors, in a region over them, and brings a proto chunk to this status. */
    public CompletableFuture<Either<ChunkAccess, ?>> m_280308_(Executor executor, ServerLevel level, ChunkGenerator generator,
            StructureTemplateManager templates, ThreadedLevelLightEngine light, Function<ChunkAccess, ?> toFull, List<ChunkAccess> neighbors) {
        ChunkAccess chunk = neighbors.get(neighbors.size() / 2);
        WorldGenRegion region = new WorldGenRegion(level, neighbors, this, 0);
        // The executor, template manager, light engine and toFull arguments go unused here, while
        // Minecraft hands them to each status's task, where the full step uses toFull.
        if (this == f_62319_) generator.m_214194_(region, level.m_215010_(), level.m_7726_().m_214994_(), chunk);
        if (this == f_62322_) generator.m_213609_(region, chunk, level.m_215010_());
        if (chunk instanceof ProtoChunk proto && !proto.m_6415_().m_62427_(this)) proto.m_7150_(this);
        return CompletableFuture.completedFuture(Either.left(chunk));
    }
}
