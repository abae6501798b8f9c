// Stand-in for the host (Minecraft 1.20.1): the dispenser's facing and the behaviours registered for items.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class DispenserBlock extends Block {
    public static final DirectionProperty f_52659_ = DirectionProperty.m_156003_("facing", Direction.values());
    /**
     * An unregistered item gives null here, unlike Minecraft, whose map returns the default drop
     * behaviour.
     */
    public static final Map<Item, DispenseItemBehavior> f_52661_ = new HashMap<>();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing is registered here, while Minecraft's dispenser also has a triggered value.
        builder.m_61104_(f_52659_);
    }

    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        f_52661_.put(item.m_5456_(), behavior);
    }

    /** Just past the front face, 0.7 of a block from the centre. */
    public static Position m_52720_(BlockSource source) {
        Direction facing = source.m_6414_().m_61143_(f_52659_);
        return new Vec3(source.m_7096_() + 0.7D * facing.m_122429_(), source.m_7098_() + 0.7D * facing.m_122430_(), source.m_7094_() + 0.7D * facing.m_122431_());
    }
}
