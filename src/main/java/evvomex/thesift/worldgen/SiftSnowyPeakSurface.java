/*
 * Returns true only when pos is no more than 12 blocks below the column's rock top, the column's
 * surface biome is ICHOR_SNOWY_PEAKS and pos is not underground; with a top of 100, y 87 passes
 * that check and y 86 returns false at once.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

public final class SiftSnowyPeakSurface {
	private SiftSnowyPeakSurface() {
	}

	public static boolean rejectsSculk(WorldGenLevel level, BlockPos pos) {
		int top = SiftCaveHabitat.rockTop(level, pos.m_123341_(), pos.m_123343_());
		if (pos.m_123342_() < top - 12) {
			return false;
		}
		return SiftCaveHabitat.surfaceBiome(level, pos.m_123341_(), pos.m_123343_())
			.m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS)
			&& !SiftCaveHabitat.underground(level, pos);
	}
}
