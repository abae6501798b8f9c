// Stand-in for the host (Minecraft 1.20.1): the position moved by a random offset.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;

public class RandomOffsetPlacement extends PlacementModifier {
    private final IntProvider xz;
    private final IntProvider y;

    private RandomOffsetPlacement(IntProvider xz, IntProvider y) {
        this.xz = xz;
        this.y = y;
    }

    public static RandomOffsetPlacement m_191879_(IntProvider xz, IntProvider y) {
        return new RandomOffsetPlacement(xz, y);
    }

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(pos.m_7918_(xz.m_214085_(random), y.m_214085_(random), xz.m_214085_(random)));
    }
}
