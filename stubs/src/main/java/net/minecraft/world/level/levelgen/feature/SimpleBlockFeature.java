// Stand-in for the host (Minecraft 1.20.1): places one block where it may stand.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public class SimpleBlockFeature extends Feature<SimpleBlockConfiguration> {
    public SimpleBlockFeature() {
        // Hands Feature no codec, so this feature's configured codec cannot parse; Minecraft's is
        // given the configuration's codec.
        super(null);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SimpleBlockConfiguration> context) {
        BlockState state = context.m_159778_().f_68069_().m_213972_(context.m_225041_(), context.m_159777_());
        if (!state.m_60710_(context.m_159774_(), context.m_159777_())) return false;
        context.m_159774_().m_7731_(context.m_159777_(), state, 2);
        return true;
    }
}
