// Stand-in for the host (Minecraft 1.20.1, with Forge's sky and lightmap extensions): how a dimension's sky, fog and clouds look,
// by the effects id its dimension type names.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class DimensionSpecialEffects {
    /**
     * Empty here; the game's map holds the three vanilla dimensions' effects.
     */
    public static final Map<ResourceLocation, DimensionSpecialEffects> f_108857_ = new HashMap<>();
    private final float cloudLevel;

    /**
     * Keeps only the cloud level; the game keeps every flag.
     */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
    }

    public float m_108871_() {
        return cloudLevel;
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int z);

    /**
     * Always null here; the game's tints the sky near sunrise and sunset.
     */
    public float[] m_7518_(float time, float partialTick) {
        return null;
    }

    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        return false;
    }

    public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker, float skyLight, int pixelX, int pixelY, Vector3f colors) {
    }

    public enum SkyType {
        NONE,
        NORMAL,
        END
    }
}
