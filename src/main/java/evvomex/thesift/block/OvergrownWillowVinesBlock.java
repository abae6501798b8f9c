/*
 * Defines a vine block whose state adds a clipped flag and a bottom flag for each of the four side
 * faces. A bottom flag is true only when that face is on and the block directly below carries no
 * willow vine on the same face. refreshBottomFaces works these flags out from a vine state and the
 * state beneath it. It is applied to the placement state, to the state returned when a neighbour
 * changes, and to the block below after the inherited step that takes a ServerLevel and
 * RandomSource. A clipped vine skips that step entirely, so it neither runs the inherited growth
 * nor refreshes what lies under it.
 */
package evvomex.thesift.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Hanging willow vine. Each side face also has a bottom flag marking the lowest segment of that
 * strand; a clipped vine no longer grows.
 */
public class OvergrownWillowVinesBlock extends VineBlock {
    /**
     * Starts false in the default state; while it is true the ServerLevel override does nothing at
     * all.
     */
    public static final BooleanProperty CLIPPED = BooleanProperty.m_61465_("clipped");
    /**
     * One flag per horizontal side only; Map.of is immutable and has no UP or DOWN entry, so those
     * look up as null.
     */
    private static final Map<Direction, BooleanProperty> BOTTOM = Map.of(
            Direction.NORTH, BooleanProperty.m_61465_("north_bottom"),
            Direction.EAST, BooleanProperty.m_61465_("east_bottom"),
            Direction.SOUTH, BooleanProperty.m_61465_("south_bottom"),
            Direction.WEST, BooleanProperty.m_61465_("west_bottom"));

    public OvergrownWillowVinesBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Begins from the inherited default so the vine's own face flags keep their defaults, then
        // sets every added flag to false explicitly.
        BlockState state = m_49966_().m_61124_(CLIPPED, false);
        for (BooleanProperty bottom : BOTTOM.values()) state = state.m_61124_(bottom, false);
        m_49959_(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The inherited face properties must stay in the definition, because refreshBottomFaces
        // reads them through m_57883_ for each side.
        super.m_7926_(builder);
        builder.m_61104_(CLIPPED);
        BOTTOM.values().forEach(builder::m_61104_);
    }

    /**
     * Returns null for UP or DOWN.
     */
    public static BooleanProperty getBottomProperty(Direction side) {
        return BOTTOM.get(side);
    }

    /** A face is a bottom when it is on and the block below carries no willow vine on that face. */
    public static BlockState refreshBottomFaces(BlockState vine, BlockState below) {
        // Any other block's state, such as air under a vine, comes back unchanged, so callers can
        // pass whatever sits at a position.
        if (!(vine.m_60734_() instanceof OvergrownWillowVinesBlock)) return vine;
        for (Map.Entry<Direction, BooleanProperty> bottom : BOTTOM.entrySet()) {
            BooleanProperty face = m_57883_(bottom.getKey());
            // Example: north on here and north on in a willow vine below gives north_bottom false;
            // north on here with stone below gives true.
            boolean continues = below.m_60734_() instanceof OvergrownWillowVinesBlock && below.m_61143_(face);
            // A face that is off is never a bottom, whatever lies below.
            vine = vine.m_61124_(bottom.getValue(), vine.m_61143_(face) && !continues);
        }
        return vine;
    }

    /** Whether the block at pos can hold a vine on its given side. */
    public static boolean acceptsSupport(BlockGetter level, BlockPos pos, Direction side) {
        // Makes the inherited protected support check callable from outside the class.
        return m_57853_(level, pos, side);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(CLIPPED)) {
            super.m_213898_(state, level, pos, random);
            // The inherited step may have changed the block below, so its flags are worked out
            // again from the block two below.
            BlockPos below = pos.m_7495_();
            BlockState grown = level.m_8055_(below);
            BlockState refreshed = refreshBottomFaces(grown, level.m_8055_(below.m_7495_()));
            // Block states are shared instances, so an unchanged result is the same object and no
            // write is made.
            if (refreshed != grown) level.m_7731_(below, refreshed, 2);
        }
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = super.m_5573_(context);
        // A null from super, meaning no placement, passes through untouched.
        return state == null ? null : refreshBottomFaces(state, context.m_43725_().m_8055_(context.m_8083_().m_7495_()));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs for a change on any side, so when the segment underneath breaks, this block's faces
        // become bottoms.
        return refreshBottomFaces(super.m_7417_(state, direction, neighbor, level, pos, neighborPos), level.m_8055_(pos.m_7495_()));
    }
}
