/*
 * Fog colour and lightmap tint follow the SiftTides night and thrive blends for the level's day
 * time, and the sky comes from SiftProceduralSkyRenderer; while a shader pack is active the custom
 * sky is skipped and the overridden height getter reports at least 304.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.world.SiftTides;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class SiftDimensionEffects extends DimensionSpecialEffects {
	public SiftDimensionEffects() {
		super(192.0F, true, SkyType.NORMAL, false, false);
	}

	@Override
	public float m_108871_() {
		float height = super.m_108871_();
		// With a shader pack, a super value of 200 becomes 304 while 320 stays 320.
		return SiftShaderCompat.isShaderPackInUse() ? Math.max(height, 304.0F) : height;
	}

	/**
	 * Both arguments are ignored: each channel starts from a day colour lowered by thrive and
	 * night, then is mixed in squared space toward an orange dawn colour by thrive×95/255. At
	 * night 0 and thrive 0 the result is (201, 239, 241)/255; at thrive 1 red becomes
	 * sqrt(158²·0.627 + 239²·0.373) ≈ 192, so 192/255.
	 */
	public Vec3 m_5927_(Vec3 original, float brightness) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		float night = level == null ? 0.0F : SiftTides.nightBlend(level.m_46468_());
		float thrive = level == null ? 0.0F : SiftTides.thriveBlend(level.m_46468_());
		double[] base = {
				(201.0F - 43.0F * thrive + -188.0F * night) / 255.0D,
				(239.0F - 26.0F * thrive + -178.0F * night) / 255.0D,
				(241.0F - 49.0F * thrive + -121.0F * night) / 255.0D
		};
		double[] dawn = {239.0D / 255.0D, 163.0D / 255.0D, 51.0D / 255.0D};
		for (int i = 0; i < 3; i++) {
			base[i] = Math.sqrt(base[i] * base[i] * (1.0D - thrive * 95.0F / 255.0D) + dawn[i] * dawn[i] * thrive * 95.0D / 255.0D);
		}
		return new Vec3(base[0], base[1], base[2]);
	}

	public boolean m_5781_(int x, int z) {
		return false;
	}

	public float[] m_7518_(float time, float partial) {
		return null;
	}

	public boolean renderSky(ClientLevel level, int ticks, float partial, PoseStack poses, Camera camera, Matrix4f projection, boolean foggy, Runnable setupFog) {
		if (SiftShaderCompat.isShaderPackInUse()) return false;
		setupFog.run();
		SiftProceduralSkyRenderer.render(poses, level, projection);
		return true;
	}

	/**
	 * Block light 15 cancels the night darkening and block 0 keeps all of it: at night 1, sky 15
	 * and block 0, the channels are floored at (0.24, 0.4, 0.6), then red is scaled by about 0.44
	 * and green by about 0.61 while blue is left unscaled.
	 */
	public void adjustLightmapColors(ClientLevel level, float partial, float darken, float flicker, float skyLight, int block, int sky, Vector3f colors) {
		float night = SiftTides.nightBlend(level.m_46468_());
		SiftTides.thriveBlend(level.m_46468_());
		float skyAmount = sky / 15.0F * (1.0F - night * 0.4F);
		colors.set(Math.max(colors.x, skyAmount * (1.0F - night * 0.6F)), Math.max(colors.y, skyAmount * (1.0F - night / 3.0F)), Math.max(colors.z, skyAmount));
		colors.mul(1.0F - night * (143.0F / 255.0F) * (1.0F - block / 15.0F), 1.0F - night * (99.0F / 255.0F) * (1.0F - block / 15.0F), 1.0F);
	}
}
