// Stand-in for the host (Minecraft 1.20.1, Forge 47): an axe; used on a block it strips it to the state Forge's
// getAxeStrippingState gives. Vanilla's table of strippable logs is not rebuilt, so only the mod's hooks strip.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState stripped = getAxeStrippingState(level.m_8055_(pos));
        if (stripped == null) return InteractionResult.PASS;
        // Unlike Minecraft, no sound plays and the axe takes no damage.
        level.m_7731_(pos, stripped, 11);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static BlockState getAxeStrippingState(BlockState originalState) {
        return null;
    }
}
