package evvomex.thesift.client.particle;

import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.compat.SiftShaderpackSky;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A slow music note particle in a random pastel colour.
 *
 * <p>The note is placed above the surface somewhere around the camera, drifts
 * upward with a slight sway, and fades in and out over its lifetime. With a
 * shaderpack that does not use the sift sky it fades by size instead of alpha.
 */
public final class SiftNoteParticle extends TextureSheetParticle {

	private static final float[][] PASTEL_COLORS = {
		{0.45f, 0.93f, 0.98f},
		{0.52f, 0.76f, 1.00f},
		{0.78f, 0.58f, 1.00f},
		{1.00f, 0.58f, 0.86f},
		{1.00f, 0.74f, 0.46f},
		{0.97f, 0.94f, 0.47f},
		{0.52f, 0.96f, 0.66f}
	};

	private final float baseAlpha;
	private final float baseSize;
	private final boolean shaderPack;
	private final boolean requiresDepth;
	private final double swayPhase;
	private final double swaySpeed;

	/**
	 * The spawn point only seeds the search: the note is moved to a spot over a surface near the
	 * camera. The y argument is not used for placement.
	 */
	private SiftNoteParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
		super(level, x, y, z);
		this.m_108337_(sprites.m_213979_(level.m_213780_()));

		Entity camera = Minecraft.m_91087_().m_91288_();
		// With no camera entity, the centre is the spawn point, so the offset term in the search
		// becomes zero.
		double centerX = camera == null ? x : camera.m_20185_();
		double centerZ = camera == null ? z : camera.m_20189_();
		double targetX = x;
		double targetZ = z;
		// MIN_VALUE marks that no candidate has been accepted yet.
		int targetSurfaceY = Integer.MIN_VALUE;
		for (int attempt = 0; attempt < 8; attempt++) {
			double angle = this.f_107223_.m_188500_() * Math.PI * 2.0;
			double radius = 8.0 + this.f_107223_.m_188500_() * 32.0;
			// The spawn offset from the camera is doubled, then a ring of radius 8 to 40 is added.
			// For example, camera x 0 and spawn x 5 give a base of 10, and a candidate between 18
			// and 50 blocks out along the angle.
			double testX = centerX + (x - centerX) * 2.0 + Math.cos(angle) * radius;
			double testZ = centerZ + (z - centerZ) * 2.0 + Math.sin(angle) * radius;
			int blockX = (int) Math.floor(testX);
			int blockZ = (int) Math.floor(testZ);
			// Unloaded chunks are skipped. floorDiv keeps negative blocks correct: block -1 is in
			// chunk -1, not 0.
			if (!level.m_7232_(Math.floorDiv(blockX, 16), Math.floorDiv(blockZ, 16))) continue;
			int surfaceY = findSurfaceY(level, blockX, blockZ);
			// A result of minY + 1 can mean that nothing stopped the scan, so it is not treated as
			// a surface.
			if (surfaceY > level.m_141937_() + 1) {
				targetX = testX;
				targetZ = testZ;
				targetSurfaceY = surfaceY;
				break;
			}
		}
		// If no candidate in a loaded chunk had a surface, fall back to the
		// surface at the spawn position.
		if (targetSurfaceY == Integer.MIN_VALUE) {
			int blockX = (int) Math.floor(x);
			int blockZ = (int) Math.floor(z);
			targetSurfaceY = findSurfaceY(level, blockX, blockZ);
		}
		// Set current and previous positions to the same point so the first frame
		// does not interpolate from the spawn position.
		double targetY = targetSurfaceY + 10.0 + this.f_107223_.m_188500_() * 18.0;
		this.m_107264_(targetX, targetY, targetZ);
		this.f_107209_ = targetX;
		this.f_107210_ = targetY;
		this.f_107211_ = targetZ;

		// Random pastel tint with a slight brightness variation.
		float[] pastel = PASTEL_COLORS[this.f_107223_.m_188503_(PASTEL_COLORS.length)];
		float shade = 0.97f + this.f_107223_.m_188501_() * 0.03f;
		this.m_107253_(pastel[0] * shade, pastel[1] * shade, pastel[2] * shade);
		this.baseAlpha = 0.78f + this.f_107223_.m_188501_() * 0.14f;
		this.shaderPack = SiftShaderCompat.isShaderPackInUse();
		// With a shaderpack that does not use the sift sky the note stays opaque
		// and fades by size instead of alpha.
		this.requiresDepth = this.shaderPack && !SiftShaderpackSky.skyUsed();
		// This gives a size of 0.2975 to 0.63.
		baseSize = (0.085F + this.f_107223_.m_188501_() * 0.095F) * 3.5F;
		// In size-fade mode the note starts at zero size, matching the fade value at tick 0.
		this.f_107663_ = requiresDepth ? 0.0F : baseSize;
		this.m_107250_(baseSize, baseSize);
		this.m_107271_(requiresDepth ? 1.0F : 0.0F);

		// The tick counter runs up to this value, so a note lasts 100 to 200 ticks.
		this.f_107225_ = 100 + this.f_107223_.m_188503_(101);
		this.f_107219_ = false;
		this.f_107226_ = 0.0F;
		this.f_172258_ = 0.995F;
		// The first and third of these are scaled by f_172258_ every tick. f_107216_ is passed on
		// unchanged, so it stays between 0.003 and 0.011.
		this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.008;
		this.f_107216_ = 0.003 + this.f_107223_.m_188500_() * 0.008;
		this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.008;
		// Random sway phase and speed per note.
		swayPhase = this.f_107223_.m_188500_() * Math.PI * 2.0;
		swaySpeed = 0.035 + this.f_107223_.m_188500_() * 0.035;
	}

	/**
	 * Scans down from the top of the column and returns one above the first block that is not
	 * skipped. If every block is skipped, it returns minY + 1.
	 */
	private static int findSurfaceY(ClientLevel level, int x, int z) {
		int minY = level.m_141937_();
		int maxY = level.m_151558_() - 1;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, maxY, z);
		for (int y = maxY; y >= minY; y--) {
			cursor.m_142448_(y);
			BlockState state = level.m_8055_(cursor);
			// Leaves are skipped, so tree canopies do not count as the surface.
			boolean vegetation = state.m_60734_() instanceof LeavesBlock;
			if (vegetation || (state.m_60819_().m_76178_() && state.m_60812_(level, cursor).m_83281_())) continue;
			return y + 1;
		}
		return minY + 1;
	}

	@Override
	public void m_5989_() {
		// The previous position is stored before moving, so rendering interpolates over this
		// tick's step.
		this.f_107209_ = this.f_107212_;
		this.f_107210_ = this.f_107213_;
		this.f_107211_ = this.f_107214_;
		// The sway is added on x and subtracted at 0.7 scale on z, so the note drifts along a
		// diagonal.
		double sway = Math.sin(swayPhase + this.f_107224_ * swaySpeed) * 0.004;
		this.m_6257_(this.f_107215_ + sway, this.f_107216_, this.f_107217_ - sway * 0.7);
		this.f_107215_ *= f_172258_;
		this.f_107217_ *= f_172258_;
		this.f_107224_++;
		// Fade in over the first 14 ticks and out over the last 24.
		float fadeIn = Math.min(1.0f, this.f_107224_ / 14.0f);
		// For example, a lifetime of 120 at tick 108 gives 12 / 24 = 0.5.
		float fadeOut = Math.min(1.0f, (this.f_107225_ - this.f_107224_) / 24.0f);
		float fade = Math.max(0.0f, Math.min(fadeIn, fadeOut));
		if (requiresDepth) {
			this.f_107663_ = baseSize * fade;
		} else {
			this.m_107271_(baseAlpha * fade);
		}
		if (this.f_107224_ >= this.f_107225_) this.m_107274_();
	}

	@Override
	public int m_6355_(float partialTickTime) {
		// Without a shaderpack, a fixed packed light value is used and world light is ignored.
		if (!shaderPack) return 15728880;
		int light = super.m_6355_(partialTickTime);
		// One light channel is raised to at least 10 and the other is kept as it is.
		return LightTexture.m_109885_(Math.max(10, LightTexture.m_109883_(light)), LightTexture.m_109894_(light));
	}

	@Override
	public ParticleRenderType m_7556_() {
		return requiresDepth ? ParticleRenderType.f_107430_ : ParticleRenderType.f_107431_;
	}

	public static final class Provider implements ParticleProvider<SimpleParticleType> {

		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public SiftNoteParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
				double xd, double yd, double zd) {
			return new SiftNoteParticle(level, x, y, z, sprites);
		}

	}

}
