// Stand-in for the host (Minecraft 1.20.1): the game renderer's core shaders, by name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance(null, new ResourceLocation("position_color"), DefaultVertexFormat.f_85815_);

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
