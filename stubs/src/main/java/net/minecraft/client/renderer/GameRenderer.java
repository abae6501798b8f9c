// Stand-in for the host (Minecraft 1.20.1): the game renderer's camera and core shaders, by name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance(null, new ResourceLocation("position_color"), DefaultVertexFormat.f_85815_);

    private final Camera mainCamera = new Camera();
    private final MapRenderer mapRenderer;

    public GameRenderer(Minecraft minecraft) {
        this.mapRenderer = new MapRenderer(minecraft.m_91097_());
    }

    public MapRenderer m_109151_() {
        return mapRenderer;
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    /**
     * Never null here; the game's is set only once core shaders load.
     */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
