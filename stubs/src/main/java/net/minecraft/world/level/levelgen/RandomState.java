// Stand-in for the host (Minecraft 1.20.1): a level's generation randoms, from its seed (named positional randoms in the
// legacy form: the name's hash and the position's seed mixed into the level seed), and its climate sampler.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final long seed;
    /**
     * A bare sampler that is not built from the seed; Minecraft's comes from the noise settings'
     * router.
     */
    private final Climate.Sampler f_224549_ = new Climate.Sampler();

    public RandomState(long seed) {
        this.seed = seed;
    }

    public Climate.Sampler m_224579_() {
        return f_224549_;
    }

    public PositionalRandomFactory m_224565_(ResourceLocation name) {
        long named = seed ^ name.toString().hashCode();
        return pos -> RandomSource.m_216335_(Mth.m_14130_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) ^ named);
    }
}
