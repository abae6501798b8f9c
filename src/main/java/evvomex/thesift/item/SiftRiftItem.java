/*
 * Opens a rift when a creative player right-clicks a block face. The item adds a yellow translated
 * tooltip line. On the server it computes the rift origin and its axis and hands them to
 * `RiftManager`, which reports whether the rift fit. When it does not fit, the player gets an
 * overlay message.
 */
package evvomex.thesift.item;

import java.util.List;

import evvomex.thesift.world.RiftManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Creative-only. Attempts to open a rift at the face of the clicked block.
 * The player's horizontal facing determines whether the rift's long axis runs along X or Z.
 */
public final class SiftRiftItem extends Item {

    public SiftRiftItem(Properties properties) { super(properties); }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.the_sift.sift_rift").m_130940_(ChatFormatting.YELLOW));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A missing player or a non-creative player makes the use fail on both sides.
        if (player == null || !player.m_150110_().f_35937_) return InteractionResult.FAIL;
        // The client returns success without doing anything so the hand still animates, and only
        // the server places the rift.
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;

        // The origin is the block adjacent to the clicked one on the clicked side, e.g. clicking
        // the top face of a block at y=64 gives y=65.
        BlockPos origin = context.m_8083_().m_121945_(context.m_43719_());
        boolean longAlongX = RiftManager.axisFromFacing(context.m_8125_());

        // A placed rift consumes the interaction; otherwise the overlay message explains the
        // failure.
        if (RiftManager.tryPlaceCreativeRift(level, origin, longAlongX)) {
            return InteractionResult.CONSUME;
        }
        player.m_5661_(Component.m_237115_("message.the_sift.rift_no_space"), true);
        return InteractionResult.FAIL;
    }
}
