// Stand-in for the host (Minecraft 1.20.1): a world generation feature.
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<SimpleBlockConfiguration> f_65741_ = new SimpleBlockFeature();

    private final Codec<ConfiguredFeature<FC, Feature<FC>>> f_65757_;

    /** A configured feature of this type reads its "config" with the codec. */
    public Feature(Codec<FC> codec) {
        f_65757_ = new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<ConfiguredFeature<FC, Feature<FC>>> parse(DynamicOps<T> ops, T input) {
                // Casts the input to a Gson object, so only JSON input parses; Minecraft's reads
                // the config field through any DynamicOps.
                Optional<FC> config = codec.parse(ops, (T) ((JsonObject) input).get("config")).result();
                return config.isPresent() ? DataResult.success(new ConfiguredFeature<>(Feature.this, config.get())) : DataResult.error("config");
            }
        };
    }

    public Codec<ConfiguredFeature<FC, Feature<FC>>> m_65787_() {
        return f_65757_;
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /** Places the feature only where the level lets it write, as the host does. */
    public boolean m_225028_(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return level.m_180807_(origin) && m_142674_(new FeaturePlaceContext<>(level, generator, random, origin, config));
    }
}
