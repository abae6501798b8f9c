// Stand-in for the host (Minecraft 1.20.1): the client's textures by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    private final Map<String, Integer> prefixes = new HashMap<>();

    /** Registers a dynamic texture under "dynamic/<name>_<n>", n counting the textures of that name. */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        ResourceLocation location = new ResourceLocation("dynamic/" + name + "_" + prefixes.merge(name, 1, Integer::sum));
        textures.put(location, texture);
        return location;
    }

    public AbstractTexture m_118506_(ResourceLocation location) {
        // Unknown locations give null here; Minecraft creates and registers a texture for them
        // instead.
        return textures.get(location);
    }
}
