// Stand-in for the host (Forge 47): chunk events.
package net.minecraftforge.event.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
    private final ChunkAccess chunk;

    public ChunkEvent(ChunkAccess chunk) {
        this.chunk = chunk;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    /** Posted when a chunk has loaded whole into its level. */
    public static class Load extends ChunkEvent {
        /**
         * newChunk is dropped here, unlike Forge's event, which returns it from isNewChunk.
         */
        public Load(ChunkAccess chunk, boolean newChunk) {
            super(chunk);
        }
    }
}
