/*
 * Restricts the inherited spring placement to cave springs between y 14 and 30. Before deferring
 * to the parent feature, it checks each horizontal and downward neighbour and rejects the spring
 * if any empty one lies near the surface.
 */
package evvomex.thesift.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.SpringFeature;
import net.minecraft.world.level.levelgen.feature.configurations.SpringConfiguration;

public final class SiftIchorCaveSpringFeature extends SpringFeature {
    private static final Direction[] POSSIBLE_OPENINGS = {
        Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, Direction.DOWN
    };

    public SiftIchorCaveSpringFeature() { super(SpringConfiguration.f_68123_); }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SpringConfiguration> context) {
        WorldGenLevel level = context.m_159774_(); BlockPos pos = context.m_159777_();
        // Both bounds are inclusive, so springs at y 14 and y 30 are allowed.
        if (pos.m_123342_() < 14 || pos.m_123342_() > 30) return false;
        // Refuses springs whose open side is at or near the surface.
        for (Direction direction : POSSIBLE_OPENINGS) {
            BlockPos opening = pos.m_121945_(direction);
            // Non-empty neighbours are not openings and are ignored.
            if (!level.m_46859_(opening)) continue;
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, opening.m_123341_(), opening.m_123343_());
            // An opening at or above one block below the surface height fails: with a surface
            // height of 25, openings at y 24 and higher are rejected. Upward neighbours are never
            // checked.
            if (opening.m_123342_() >= surfaceY - 1) return false;
        }
        return super.m_142674_(context);
    }
}
