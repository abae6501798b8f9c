// Stand-in for the host (Minecraft 1.20.1): a named set of render state. The factories keep one instance per name and arguments, as
// the game does.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

    /**
     * Keeps only the name; the game's also stores the format, mode, buffer size and flags, which
     * drawing reads.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    private static RenderType cached(String name, VertexFormat format) {
        // Every cached type is made with quads, a 256 buffer and an empty state; the game's types
        // each have their own shader, buffer size and state.
        return CACHE.computeIfAbsent(name, key -> m_173215_(key, format, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_110691_(false)));
    }

    public static RenderType m_110451_() {
        return cached("solid", DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110466_() {
        return cached("translucent", DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110457_() {
        return cached("cutout_mipped", DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return cached("entity_translucent_emissive " + texture, DefaultVertexFormat.f_85812_);
    }

    public static RenderType m_110464_(ResourceLocation texture) {
        return cached("entity_cutout_no_cull_z_offset " + texture, DefaultVertexFormat.f_85812_);
    }

    public static RenderType m_110460_(ResourceLocation texture, boolean translucent) {
        return cached("beacon_beam " + texture + " " + translucent, DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return cached("entity_translucent " + texture, DefaultVertexFormat.f_85812_);
    }

    public static RenderType m_110497_(ResourceLocation texture) {
        return cached("text " + texture, DefaultVertexFormat.f_85812_);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return cached("eyes " + texture, DefaultVertexFormat.f_85812_);
    }

    public static RenderType m_110443_(ResourceLocation texture, boolean outline) {
        return cached("entity_cutout_no_cull " + texture + " " + outline, DefaultVertexFormat.f_85812_);
    }

    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    static final class CompositeRenderType extends RenderType {
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
        }
    }

    protected static final class CompositeState {
        private CompositeState() {
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        /**
         * Each setter drops its shard and returns the builder; the game's builder records it in
         * the state it builds.
         */
        public static class CompositeStateBuilder {
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_173290_(EmptyTextureStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110663_(DepthTestStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110661_(CullStateShard shard) {
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
