// Stand-in for the host (Minecraft 1.20.1): a block that sits on any of its six faces, one property each.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Unlike the game's block, faces never drop off without support here, and nothing spreads, so it
 * keeps the faces its state sets.
 */
public class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values()) PROPERTY_BY_DIRECTION.put(direction, BooleanProperty.m_61465_(direction.name().toLowerCase()));
    }

    /** It starts on no face. */
    public MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = m_49966_();
        for (Direction direction : Direction.values()) state = state.m_61124_(m_153933_(direction), false);
        m_49959_(state);
    }

    public static BooleanProperty m_153933_(Direction direction) {
        return PROPERTY_BY_DIRECTION.get(direction);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction direction : Direction.values()) builder.m_61104_(m_153933_(direction));
    }
}
