// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class SpringConfiguration implements FeatureConfiguration {
    public static final Codec<SpringConfiguration> f_68123_ = new Codec<>() {
    };
}
