// Stand-in for the host (Blaze3D of Minecraft 1.20.1): the render state; keeps the shader, runs no GL call.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static ShaderInstance shader;

    public static ShaderInstance getShader() {
        return shader;
    }

    /**
     * Calls the supplier at once; the real method defers it when off the render thread.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor sourceRgb, GlStateManager.DestFactor destRgb, GlStateManager.SourceFactor sourceAlpha,
            GlStateManager.DestFactor destAlpha) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    public static void viewport(int x, int y, int width, int height) {
    }
}
