// Stand-in for the host (Minecraft 1.20.1): a level's noise state, here only its climate sampler.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final Climate.Sampler f_224549_ = new Climate.Sampler();

    public Climate.Sampler m_224579_() {
        return f_224549_;
    }
}
