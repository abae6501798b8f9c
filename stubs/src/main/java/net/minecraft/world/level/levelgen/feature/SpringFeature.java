// Stand-in for the host (Minecraft 1.20.1): the vanilla spring. It fills a block with its fluid where the block above
// (and, if asked, below) is valid rock, and the valid rock and the air around it come to its counts.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.SpringConfiguration;

public class SpringFeature extends Feature<SpringConfiguration> {
    public SpringFeature(Codec<SpringConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SpringConfiguration> context) {
        SpringConfiguration config = context.m_159778_();
        WorldGenLevel level = context.m_159774_();
        BlockPos pos = context.m_159777_();
        if (!valid(config, level.m_8055_(pos.m_7494_())) || config.f_68125_ && !valid(config, level.m_8055_(pos.m_7495_()))
                || !level.m_46859_(pos) && !valid(config, level.m_8055_(pos))) return false;
        int rocks = 0, holes = 0;
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN}) {
            if (valid(config, level.m_8055_(pos.m_121945_(direction)))) rocks++;
            if (level.m_46859_(pos.m_121945_(direction))) holes++;
        }
        if (rocks != config.f_68126_ || holes != config.f_68127_) return false;
        level.m_7731_(pos, config.f_68124_.m_76188_(), 2);
        level.m_186469_(pos, config.f_68124_.m_76152_(), 0);
        return true;
    }

    private static boolean valid(SpringConfiguration config, BlockState state) {
        for (Holder<Block> block : config.f_68128_) if (state.m_60713_(block.m_203334_())) return true;
        return false;
    }
}
