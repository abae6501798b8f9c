// Stand-in for the host (Minecraft 1.20.1): a finished chunk seen as a proto chunk.
package net.minecraft.world.level.chunk;

public class ImposterProtoChunk extends ProtoChunk {
    private final LevelChunk wrapped;

    /**
     * allowWrites is ignored, and blocks come from this chunk's own sections, not the wrapped
     * chunk as in Minecraft.
     */
    public ImposterProtoChunk(LevelChunk wrapped, boolean allowWrites) {
        super(wrapped.m_7697_(), UpgradeData.f_63320_, wrapped.m_62953_(), null, wrapped.m_183407_());
        this.wrapped = wrapped;
    }

    @Override
    public ChunkStatus m_6415_() {
        return ChunkStatus.f_62326_;
    }

    public LevelChunk m_62768_() {
        return wrapped;
    }
}
