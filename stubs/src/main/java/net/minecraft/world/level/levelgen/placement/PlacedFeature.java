// Stand-in for the host (Minecraft 1.20.1): a configured feature with the modifiers that pick where it goes.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> f_191775_, List<PlacementModifier> f_191776_) {
    /** Each modifier maps every position so far to its own; the feature is placed at each that is left. */
    public boolean m_226357_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        PlacementContext context = new PlacementContext(level, generator, Optional.of(this));
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : f_191776_) positions = positions.flatMap(pos -> modifier.m_213676_(context, random, pos));
        ConfiguredFeature<?, ?> feature = f_191775_.m_203334_();
        return positions.map(pos -> feature.m_224953_(level, generator, random, pos)).reduce(false, Boolean::logicalOr);
    }

    /** The biome check is the host's generator's; the stand-in places as place does. */
    public boolean m_226377_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return m_226357_(level, generator, random, origin);
    }
}
