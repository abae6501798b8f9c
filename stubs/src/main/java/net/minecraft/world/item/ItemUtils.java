// Stand-in for the host (Minecraft 1.20.1): helpers for items used up and filled.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemUtils {
    /** The use starts; the host runs no item use over ticks here. */
    public static InteractionResultHolder<ItemStack> m_150959_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** One of the stack turns into the filled item: it replaces a used-up stack, else goes to the inventory or is dropped. */
    public static ItemStack m_41813_(ItemStack empty, Player player, ItemStack filled) {
        boolean creative = player.m_150110_().f_35937_;
        if (!creative) empty.m_41774_(1);
        if (empty.m_41619_()) return filled;
        // In creative, Minecraft adds the filled item only if the inventory lacks one; this stub
        // always adds it.
        if (!player.m_150109_().m_36054_(filled)) player.m_36176_(filled, false);
        return empty;
    }
}
