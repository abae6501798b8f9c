// Stand-in for the host (Minecraft 1.20.1): shears; vanilla's own use on growing plants is not rebuilt. Used on a living entity
// they take Forge's shearable path: an entity ready to be shorn drops what it gives up, and the shears wear by one.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.IForgeShearable;

public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return super.m_6225_(context);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof IForgeShearable target)) return InteractionResult.PASS;
        if (entity.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = entity.m_20183_();
        if (target.isShearable(stack, entity.m_9236_(), pos)) {
            // Fortune is 0 here; Forge passes the shears' Fortune level and tosses the drops with
            // random motion.
            for (ItemStack drop : target.onSheared(player, stack, entity.m_9236_(), pos, 0)) entity.m_19983_(drop);
            stack.m_41622_(1, player, broken -> {});
        }
        // Succeeds even when nothing was shorn; Forge passes then.
        return InteractionResult.SUCCESS;
    }
}
