/*
 * Scatters surface decorations on ground ledges in each column of the origin's chunk. Columns are
 * kept only if a random float is at most 0.58 and the column is not within 1 block of a portal.
 * Each kept column is scanned down to y=16, starting from the lower of the surface and one below
 * the surface rock bottom. Ground with two passing blocks above is decorated unless the biome
 * there is overgrown or siftslate caves. The method reports whether any decoration succeeded.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SiftStrataUndergrowthFeature extends Feature<NoneFeatureConfiguration> {
	public SiftStrataUndergrowthFeature() { super(NoneFeatureConfiguration.f_67815_); }

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		RandomSource random = context.m_225041_();
		BlockPos origin = context.m_159777_();
		int minX = origin.m_123341_() & ~15;
		int minZ = origin.m_123343_() & ~15;
		boolean changed = false;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int x = minX; x < minX + 16; x++) for (int z = minZ; z < minZ + 16; z++) {
			if (random.m_188501_() > 0.58F || SiftFeaturePlacementGuard.intersectsPortal(new BlockPos(x, 0, z), 1)) continue;
			int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
			int bottom = Math.min(top, SiftCaveHabitat.surfaceRockBottom(level, x, z) - 1);
			for (int y = bottom; y >= 16; y--) {
				cursor.m_122178_(x, y, z);
				if (!SiftLandmarkTerrain.isGround(level.m_8055_(cursor)) || !level.m_46859_(cursor.m_7494_())
						|| !level.m_46859_(cursor.m_6630_(2))
						|| level.m_204166_(cursor).m_203565_(TheSiftDimension.OVERGROWN_CAVES)
						|| level.m_204166_(cursor).m_203565_(TheSiftDimension.SIFTSLATE_CAVES)) continue;
				// After a decoration, the explicit y -= 4 plus the loop's own decrement means the
				// next checked y is 5 lower.
				changed |= SiftSurfaceDecorator.decorate(level, random, cursor.m_7949_(), 1.35F);
				// Skip a few blocks below each decorated spot.
				y -= 4;
			}
		}
		return changed;
	}
}
