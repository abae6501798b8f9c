// Stand-in for the host (Minecraft 1.20.1): a vine with a flag a face; spreading is not rebuilt.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class VineBlock extends Block {
    public static final BooleanProperty f_57833_ = BooleanProperty.m_61465_("up");
    public static final BooleanProperty f_57834_ = BooleanProperty.m_61465_("north");
    public static final BooleanProperty f_57835_ = BooleanProperty.m_61465_("east");
    public static final BooleanProperty f_57836_ = BooleanProperty.m_61465_("south");
    public static final BooleanProperty f_57837_ = BooleanProperty.m_61465_("west");
    public static final Map<Direction, BooleanProperty> f_57838_ = Map.of(Direction.UP, f_57833_, Direction.NORTH, f_57834_,
            Direction.EAST, f_57835_, Direction.SOUTH, f_57836_, Direction.WEST, f_57837_);

    public VineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = m_49966_();
        for (BooleanProperty face : f_57838_.values()) state = state.m_61124_(face, false);
        m_49959_(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        f_57838_.values().forEach(builder::m_61104_);
    }

    public static BooleanProperty m_57883_(Direction side) {
        return f_57838_.get(side);
    }

    /** Placed against a block's side or underside, it hangs on that face if the face can hold it. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The host tries each direction the player looks toward and can add a face to a vine
        // already there; here only the clicked side is tried, on a fresh state.
        Direction side = context.m_43719_().m_122424_();
        if (side == Direction.DOWN || !m_57853_(context.m_43725_(), context.m_8083_().m_121945_(side), side)) return null;
        return m_49966_().m_61124_(m_57883_(side), true);
    }

    /** The stand-in counts a full block as a full face. */
    public static boolean m_57853_(BlockGetter level, BlockPos pos, Direction side) {
        return level.m_8055_(pos).m_60838_(level, pos);
    }
}
