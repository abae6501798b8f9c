// Stand-in for the host (Blaze3D of Minecraft 1.20.1): the GL state calls; no GL call runs.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static void _glBindFramebuffer(int target, int framebuffer) {
    }

    public static void _glUseProgram(int program) {
    }

    public enum SourceFactor {
        ONE,
        ONE_MINUS_DST_COLOR
    }

    public enum DestFactor {
        ZERO,
        ONE_MINUS_SRC_COLOR
    }
}
