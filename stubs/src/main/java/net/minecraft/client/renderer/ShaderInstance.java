// Stand-in for the host (Minecraft 1.20.1): a core shader by name; no program is compiled, its uniforms keep what they are set to.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public final ResourceLocation name;
    private final Map<String, AbstractUniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) {
        this.name = name;
    }

    /**
     * Any name gets a kept uniform; the game's gives unknown names a shared no-op one.
     */
    public AbstractUniform m_173356_(String name) {
        return uniforms.computeIfAbsent(name, key -> new AbstractUniform());
    }
}
