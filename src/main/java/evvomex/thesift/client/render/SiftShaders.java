/*
 * Holds the mod's core shader instances, filled in by the callbacks given to register(), and hands
 * them out through accessors that upload per-frame uniforms first. rift(), portal() and loading()
 * go through prepare(), which sets ScreenSize and GameTime; clouds() sets its own RainAlpha,
 * NightBrightness and GameTime; restoredSky() returns its instance unchanged. Each accessor
 * returns null until its shader has been registered.
 */
package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import evvomex.thesift.world.SiftTides;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RegisterShadersEvent;

public final class SiftShaders {
	private static ShaderInstance rift;
	private static ShaderInstance portal;
	private static ShaderInstance loading;
	private static ShaderInstance riftLoading;
	private static ShaderInstance clouds;
	/**
	 * cloudAlphaLevel, cloudAlpha and cloudAlphaNanos carry the cloud fade from frame to frame and
	 * are reset whenever the level changes.
	 */
	private static ClientLevel cloudAlphaLevel;
	private static float cloudAlpha;
	private static long cloudAlphaNanos;
	/** Shader registered as {@code the_sift:restore_tide_sky}. */
	private static ShaderInstance restoredSky;

	public static ShaderInstance restoredSky() { return restoredSky; }

	/** Registers the mod's core shaders. */
	public static void register(RegisterShadersEvent event) throws IOException {
		// Each callback stores the loaded instance in its field; an IOException from building any
		// ShaderInstance propagates to the caller.
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
						id("restore_tide_sky"), DefaultVertexFormat.f_85815_),
				shader -> restoredSky = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("rendertype_ichor_clouds"), DefaultVertexFormat.f_85822_),
				shader -> clouds = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("rift"), DefaultVertexFormat.f_85819_),
				shader -> rift = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("sift_portal"), DefaultVertexFormat.f_85814_),
				shader -> portal = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("sift_loading"), DefaultVertexFormat.f_85819_),
				shader -> loading = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("rift_loading"), DefaultVertexFormat.f_85819_),
				shader -> riftLoading = shader);
	}

	private static ResourceLocation id(String name) { return new ResourceLocation("the_sift", name); }

	private static ShaderInstance prepare(ShaderInstance shader) {
		if (shader == null) return null;
		Minecraft client = Minecraft.m_91087_();
		shader.m_173356_("ScreenSize").m_7971_(client.m_91268_().m_85441_(), client.m_91268_().m_85442_());
		if (client.f_91073_ != null) {
			float partial = client.m_91296_();
			// Wrap to the day cycle before converting to float
			float gameTime = (Math.floorMod(client.f_91073_.m_46467_(), 24000L) + partial) / 24000.0F;
			shader.m_173356_("GameTime").m_5985_(gameTime);
		}
		return shader;
	}

	private static float smoothedCloudAlpha(ClientLevel level) {
		long now = System.nanoTime();
		float target = level == null ? 0.0F : level.m_46722_(1.0F) * 0.66F;
		// A different level (including switching to or from none) or the first call restarts the
		// fade at 0, so clouds fade in instead of jumping to the rain value.
		if (level != cloudAlphaLevel || cloudAlphaNanos == 0L) {
			cloudAlphaLevel = level;
			cloudAlpha = 0.0F;
			cloudAlphaNanos = now;
			return cloudAlpha;
		}
		// Move toward the rain target at a limited rate; long frames count as at most a quarter second.
		float deltaSeconds = Mth.m_14036_((now - cloudAlphaNanos) / 1_000_000_000.0F, 0.0F, 0.25F);
		cloudAlphaNanos = now;
		// At 0.14 per second, going from 0 to the full-rain target of 0.66 takes about 4.7 s, and
		// a single frame moves at most 0.035.
		float maxChange = 0.14F * deltaSeconds;
		cloudAlpha += Mth.m_14036_(target - cloudAlpha, -maxChange, maxChange);
		return Mth.m_14036_(cloudAlpha, 0.0F, 0.66F);
	}

	public static ShaderInstance clouds() {
		if (clouds == null) return null;
		Minecraft client = Minecraft.m_91087_();
		ClientLevel level = client.f_91073_;
		// Unlike prepare(), no ScreenSize uniform is set for the clouds shader.
		clouds.m_173356_("RainAlpha").m_5985_(smoothedCloudAlpha(level));
		// Reduce Ichor Clouds brightness at night (1.0 day, 0.76 night)
		clouds.m_173356_("NightBrightness").m_5985_(level == null ? 1.0F :
				1.0F - SiftTides.nightBlend(level.m_46468_()) * 0.24F);
		if (level != null) {
			float partial = client.m_91296_();
			// The same day-cycle wrap as prepare(), keeping GameTime between about 0 and 1.
			float gameTime = (Math.floorMod(level.m_46467_(), 24000L) + partial) / 24000.0F;
			clouds.m_173356_("GameTime").m_5985_(gameTime);
		}
		return clouds;
	}

	public static ShaderInstance rift() { return prepare(rift); }
	public static ShaderInstance portal() { return prepare(portal); }
	/**
	 * The flag picks the rift variant of the loading shader.
	 */
	public static ShaderInstance loading(boolean rift) { return prepare(rift ? riftLoading : loading); }
}
