// Stand-in for the host (Minecraft 1.20.1): a texture the texture manager holds; nothing goes to the GPU here.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
